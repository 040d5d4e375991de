/*
 * Keeps only the photo field itself. Every other accessor forwards to TugasModel's
 * underscore-named getter or setter, so both names read and write the same stored value: a value
 * set with setQuestion is what get_question returns, and the reverse. That sharing is why one JSON
 * shape fills questions from either source.
 */
package com.aldezo.sman11medan.model;

/**
 * One question of a class task or a game, read from detailTugas and GameDetails. It keeps its
 * values in TugasModel, so the JSON keys are the underscored names (_question, _option1 ...
 * _jawaban); _photo is the question's picture under DataManager.ques_photo, or "blank" for none.
 */
public class pertanyaan extends TugasModel {

    String _photo;

    public String getPhoto() {
        return _photo;
    }

    public void setPhoto(String photo) {
        this._photo = photo;
    }

    public String getQuestion() {
        return get_question();
    }

    public void setQuestion(String question) {
        set_question(question);
    }

    public String getOption1() {
        return get_option1();
    }

    public void setOption1(String option1) {
        set_option1(option1);
    }

    public String getOption2() {
        return get_option2();
    }

    public void setOption2(String option2) {
        set_option2(option2);
    }

    public String getOption3() {
        return get_option3();
    }

    public void setOption3(String option3) {
        set_option3(option3);
    }

    public String getOption4() {
        return get_option4();
    }

    public void setOption4(String option4) {
        set_option4(option4);
    }

    public String getJawaban() {
        return get_jawaban();
    }

    public void setJawaban(String jawaban) {
        set_jawaban(jawaban);
    }
}
