/*
 * Plain holder of a user's fields as public strings. Profile shows several of them, decodes image
 * as Base64 and sends nid to fetch the diary.
 */
package com.ixmeto.moveonapplic;

public class User {
    public String nid, accountid, email, username, statement, image, age;

    public User(String nid, String accountid, String email, String username, String statement, String image, String age){
        this.nid = nid;
        this.accountid = accountid;
        this.email = email;
        this.username = username;
        this.statement = statement;
        this.image = image;
        this.age = age;
    }
}
