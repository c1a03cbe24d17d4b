/*
 * Holds one standings table: an optional name, its legend and penalty notes, and the ordered team
 * rows. copy is shallow, so the copy shares the same notes object and team list. clear swaps in
 * fresh instances rather than emptying them, so a copy taken earlier keeps its data. setNome
 * trims, so a null name throws NullPointerException.
 */
package com.tcc.android.common.tccdb.data;

import java.util.ArrayList;
import java.util.List;

public class Classifica {

    public String nome = null;
    public ClassificaNote note = new ClassificaNote();
    public List<ClassificaSquadra> squadre = new ArrayList<>();

    public void addSquadra(ClassificaSquadra squadra) {
        squadre.add(squadra);
    }

    public void clear() {
        nome = null;
        note = new ClassificaNote();
        squadre = new ArrayList<>();
    }

    public Classifica copy() {
        Classifica classifica = new Classifica();
        classifica.nome = nome;
        classifica.note = note;
        classifica.squadre = squadre;
        return classifica;
    }

    public String getNome() {
        return nome;
    }

    public ClassificaNote getNote() {
        return note;
    }

    public List<ClassificaSquadra> getSquadre() {
        return squadre;
    }

    public void setNome(String nome) {
        this.nome = nome.trim();
    }

    public void setNote(ClassificaNote note) {
        this.note = note;
    }

    public void setSquadre(List<ClassificaSquadra> squadre) {
        this.squadre = squadre;
    }

}
