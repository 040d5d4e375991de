/*
 * Gson fills this plain holder from each element of the list. Every field is a String, including
 * type and status, so callers must compare them as text with equals against "1", "2" or "3", not
 * as numbers. The setters only assign, with no checks.
 */
package com.aldezo.sman11medan.model;

/**
 * Element type of jobsResponse.jobsDetails: one job of a class. type is "1" for material, "2" for
 * a video and "3" for a task; status "1" means the task is still open.
 */
public class jobsModel {
    String id_tugas;
    String id_materi;
    String judul;
    String deskripsi;
    /**
     * Compared as text, so "1" and "01" count as different values.
     */
    String type;
    String file;
    String status;

    public String getId_tugas() {
        return id_tugas;
    }

    public void setId_tugas(String id_tugas) {
        this.id_tugas = id_tugas;
    }

    public String getId_materi() {
        return id_materi;
    }

    public void setId_materi(String id_materi) {
        this.id_materi = id_materi;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
