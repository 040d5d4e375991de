/*
 * Holds one task as five strings: id, judul, tanggal, desc and pertanyaan. Gson fills these by
 * field name when WorkResponse is parsed, and FragmentTugas copies each one into a fresh instance
 * for its list.
 */
package com.aldezo.sman11medan.model;

public class TaskModel {
    String judul;
    String id;
    String tanggal;
    String desc;
    /**
     * pertanyaan is passed to the Task activity as the "soal" extra when a row button is tapped.
     */
    String pertanyaan;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getPertanyaan() {
        return pertanyaan;
    }

    public void setPertanyaan(String pertanyaan) {
        this.pertanyaan = pertanyaan;
    }
}
