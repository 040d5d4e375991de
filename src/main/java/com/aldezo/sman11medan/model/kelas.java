/*
 * Holds one kelas entry as seven strings with a getter and setter for each. KelasResponse carries
 * a list of these under the kelasDetails key, and Gson fills the fields by their names since none
 * carry a SerializedName.
 */
package com.aldezo.sman11medan.model;

public class kelas {

    String judul_materi;
    String foto_guru;
    String id_kelas;
    String id_materi;
    /**
     * guru is a plain String here, not the guru model type, so it carries one value rather than a
     * photo, name and id.
     */
    String guru;
    String murid;
    String mapel;

    public String getJudul_materi() {
        return judul_materi;
    }

    public void setJudul_materi(String judul_materi) {
        this.judul_materi = judul_materi;
    }

    public String getFoto_guru() {
        return foto_guru;
    }

    public void setFoto_guru(String foto_guru) {
        this.foto_guru = foto_guru;
    }

    public String getId_kelas() {
        return id_kelas;
    }

    public void setId_kelas(String id_kelas) {
        this.id_kelas = id_kelas;
    }

    public String getId_materi() {
        return id_materi;
    }

    public void setId_materi(String id_materi) {
        this.id_materi = id_materi;
    }

    public String getGuru() {
        return guru;
    }

    public void setGuru(String guru) {
        this.guru = guru;
    }

    public String getMurid() {
        return murid;
    }

    public void setMurid(String murid) {
        this.murid = murid;
    }

    public String getMapel() {
        return mapel;
    }

    public void setMapel(String mapel) {
        this.mapel = mapel;
    }
}
