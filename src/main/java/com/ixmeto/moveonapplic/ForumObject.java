/*
 * Plain holder for one forum entry's strings: it is filled by the constructor and read through
 * getters, and the fields are also public. ForumComment builds comment entries with id2 set to
 * null.
 */
package com.ixmeto.moveonapplic;

public class ForumObject {

    public String id2;
    public String id;
    public String name;
    public String post;
    public String date;
    public String image;

    public ForumObject(String id2, String id, String name, String post, String date, String image)
    {
        this.id2 = id2;
        this.id = id;
        this.name = name;
        this.post = post;
        this.date = date;
        this.image = image;
    }
    public String getId2(){
        return this.id2;
    }

    public String getId(){
        return this.id;
    }

    public String getName(){
        return this.name;
    }

    public String getPost(){
        return this.post;
    }

    public String getDate(){
        return this.date;
    }

    public String getImage(){
        return this.image;
    }
}
