/*
 * Read-only after parsing: there are no setters, so values come only from Gson, and a key missing
 * from the JSON leaves its field null.
 */
package com.aldezo.sman11medan.model;

/**
 * Element type of LoginResponse.users. Gson fills the fields from the JSON keys of the same name.
 */
public class users {
    String userid;
    String email;
    String nama;
    String profile;
    String kelas;

    public String getUserid() {
        return userid;
    }

    public String getEmail() {
        return email;
    }

    public String getNama() {
        return nama;
    }

    public String getProfile() {
        return profile;
    }

    public String getKelas() {
        return kelas;
    }
}
