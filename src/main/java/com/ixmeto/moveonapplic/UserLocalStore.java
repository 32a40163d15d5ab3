/*
 * Persists the signed-in user's profile, premium period, image path, chosen music category
 * position and login flag as key/value pairs in one private SharedPreferences file, and rebuilds
 * User and Premium objects from those keys. Each store method opens its own editor and commits
 * synchronously, so the values are written when the call returns. Several methods share keys:
 * storeUserEditedData and storeImageData overwrite subsets of what storeUserData wrote. Readers
 * fall back to empty strings, 0 or false for keys never written or wiped by clearUserData.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;
import android.content.SharedPreferences;

//this class is to store the data of the user locally
public class UserLocalStore {
    /**
     * The file name is fixed, so every UserLocalStore instance reads and writes the same set of
     * keys.
     */
    public static final String SP_NAME="userData";
    SharedPreferences userLocalDatabase;

    public UserLocalStore(Context context){
        userLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes all seven profile fields in one commit; getLoggedInUser reads these same keys back.
     */
    public void storeUserData(User user){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putString("nid",user.nid);
        spEditor.putString("accountid",user.accountid);
        spEditor.putString("email",user.email);
        spEditor.putString("username",user.username);
        spEditor.putString("statement",user.statement);
        spEditor.putString("image",user.image);
        spEditor.putString("age",user.age);
        spEditor.commit();
    }
    
    public void storePremiumDetails(Premium premium){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putString("premium_id", premium.id);
        spEditor.putString("premium_start", premium.start);
        spEditor.putString("premium_end", premium.end);
        spEditor.commit();
    }

    /**
     * Rewrites only the editable fields; nid, accountid and image keep whatever storeUserData or
     * storeImageData last wrote.
     */
    public void storeUserEditedData(User user){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putString("email",user.email);
        spEditor.putString("username",user.username);
        spEditor.putString("statement",user.statement);
        spEditor.putString("age",user.age);
        spEditor.commit();
    }

    public void storeImageData(User user){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putString("image",user.image);
        spEditor.commit();
    }

    public void storeImagePath(String imagePath){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putString("imagePath",imagePath);
        spEditor.commit();
    }

    /**
     * getMusicCategoryPosition returns 0 when this was never called, so a stored 0 looks the same
     * as no choice.
     */
    public void storeMusicCategory(int position){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putInt("categoryPosition",position);
        spEditor.commit();
    }

    public void setUserLoggedIn(boolean logginStatus){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putBoolean("loggedIn", logginStatus);
        spEditor.commit();
    }

    /**
     * Removes every key, including the login flag, premium details, image path and category, so
     * afterwards loggedIn() is false and all getters return their defaults.
     */
    public void clearUserData(){
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.clear();
        spEditor.commit();
    }

    /**
     * Never returns null: on a fresh install or after clearUserData, the User is built from seven
     * empty strings, passed positionally in the order storeUserData writes them.
     */
    public User getLoggedInUser(){
        String nid = userLocalDatabase.getString("nid","");
        String accountid = userLocalDatabase.getString("accountid","");
        String email = userLocalDatabase.getString("email","");
        String username = userLocalDatabase.getString("username","");
        String statement = userLocalDatabase.getString("statement","");
        String image = userLocalDatabase.getString("image","");
        String age = userLocalDatabase.getString("age","");
        User user = new User(nid,accountid,email,username,statement,image,age);
        return user;
    }
    
    public Premium getPremiumDetails(){
        String id = userLocalDatabase.getString("premium_id","");
        String start = userLocalDatabase.getString("premium_start","");
        String end = userLocalDatabase.getString("premium_end","");
        Premium premium = new Premium(id,start,end);
        return premium;
    }

    public String getImagepath(){
        String imagepath = userLocalDatabase.getString("imagePath","");
        return imagepath;
    }

    public int getMusicCategoryPosition(){
        int position = userLocalDatabase.getInt("categoryPosition",0);
        return position;
    }


    /**
     * Gives the same result as getUserLoggedIn: true only after setUserLoggedIn(true) and before a
     * clear or a later setUserLoggedIn(false).
     */
    public boolean loggedIn() {
        if (userLocalDatabase.getBoolean("loggedIn", false)) {
            return true;
        } else {
            return false;
        }
    }
    public boolean getUserLoggedIn() {
        return userLocalDatabase.getBoolean("loggedIn", false);
    }
}
