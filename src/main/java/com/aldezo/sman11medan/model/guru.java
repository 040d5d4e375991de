/*
 * Holds three strings, foto, nama_guru and id_guru, with a getter and setter for each and no other
 * logic.
 */
package com.aldezo.sman11medan.model;

public class guru {
    /**
     * Fields are package-private, so classes in this package can also read and write them
     * directly.
     */
    String foto;
    String nama_guru;
    String id_guru;

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getNama_guru() {
        return nama_guru;
    }

    public void setNama_guru(String nama_guru) {
        this.nama_guru = nama_guru;
    }

    public String getId_guru() {
        return id_guru;
    }

    public void setId_guru(String id_guru) {
        this.id_guru = id_guru;
    }
}
