/*
 * Stays null until the data list is filled, so getData can return null.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.Note;

import java.util.List;

/**
 * The cloud notes.
 */
public class NoteListVo extends BaseVo {
    private List<Note> data;

    public List<Note> getData() {
        return data;
    }
}
