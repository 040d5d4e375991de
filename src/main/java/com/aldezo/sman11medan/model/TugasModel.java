/*
 * Holds one question as six strings, _question, four options and _jawaban, each with a getter and
 * setter and no other logic.
 */
package com.aldezo.sman11medan.model;

public class TugasModel {

    String _question;
    String _option1;
    String _option2;
    String _option3;
    String _option4;
    String _jawaban;

    /**
     * Leaves all six fields null until the setters are called.
     */
    public TugasModel() {
    }

    /**
     * Arguments are stored in the order question, option1 to option4, then jawaban; swapping two
     * option arguments swaps what the option getters return.
     */
    public TugasModel(String question, String option1, String option2, String option3, String option4, String jawaban) {
        this._question = question;
        this._option1 = option1;
        this._option2 = option2;
        this._option3 = option3;
        this._option4 = option4;
        this._jawaban = jawaban;
    }

    public String get_jawaban() {
        return _jawaban;
    }

    public String get_option1() {
        return _option1;
    }

    public String get_option2() {
        return _option2;
    }

    public String get_option3() {
        return _option3;
    }

    public String get_option4() {
        return _option4;
    }

    public String get_question() {
        return _question;
    }

    public void set_jawaban(String _jawaban) {
        this._jawaban = _jawaban;
    }

    public void set_option1(String _option1) {
        this._option1 = _option1;
    }

    public void set_option2(String _option2) {
        this._option2 = _option2;
    }

    public void set_option3(String _option3) {
        this._option3 = _option3;
    }

    public void set_option4(String _option4) {
        this._option4 = _option4;
    }

    public void set_question(String _question) {
        this._question = _question;
    }


}
