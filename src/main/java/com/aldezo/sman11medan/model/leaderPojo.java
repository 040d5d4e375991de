/*
 * Holds one entry of the list that leaderResponse carries under the users key: userid, nama, foto
 * and xp, all as strings.
 */
package com.aldezo.sman11medan.model;

public class leaderPojo {
    String userid;
    String nama;
    String foto;
    /**
     * xp is a String, so any numeric ordering or arithmetic needs it parsed first.
     */
    String xp;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getXp() {
        return xp;
    }

    public void setXp(String xp) {
        this.xp = xp;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
