/*
 * Holds one premium record as three strings, id, start and end; only end has a getter.
 */
package com.ixmeto.moveonapplic;

public class Premium {
    public String id, start, end;

    public Premium(String id, String start, String end){
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public String getEnd(){
        return this.end;
    }
}
