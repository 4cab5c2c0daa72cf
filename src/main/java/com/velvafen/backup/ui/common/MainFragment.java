/*
 * Builds the home page from the feature entries listed in ENTRIES. initListener sets this fragment
 * as the click listener of each entry. onClick maps the clicked id to the matching screen's lunch
 * method and passes the host activity that BaseFragment.onAttach stored.
 */
package com.velvafen.backup.ui.common;

import android.view.View;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseFragment;
import com.velvafen.backup.ui.app.AppSynActivity;
import com.velvafen.backup.ui.birthday.BirthdayListActivity;
import com.velvafen.backup.ui.calllog.CallSynActivity;
import com.velvafen.backup.ui.contact.ContactSynActivity;
import com.velvafen.backup.ui.msg.MsgSynActivity;
import com.velvafen.backup.ui.note.NoteListActivity;
import com.velvafen.backup.ui.photo.PhotoDirectoryActivity;

/**
 * The home page: one entry for each feature's screen.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every id must exist in fg_main, or findViewById returns null and initListener throws. An id
     * added here also needs a case in onClick, or its click falls to the default branch and does
     * nothing.
     */
    private static final int[] ENTRIES = {R.id.entry_contact, R.id.entry_msg, R.id.entry_call,
            R.id.entry_photo, R.id.entry_app, R.id.entry_note, R.id.entry_birthday};

    @Override
    protected int setContentLayout() {
        return R.layout.fg_main;
    }

    @Override
    protected void initUI(View view) {
    }

    @Override
    protected void initListener(View view) {
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // A switch on R.id values compiles only where those ids are constants, as they are in an
        // application module.
        switch (v.getId()) {
            case R.id.entry_contact:
                ContactSynActivity.lunch(activity);
                break;
            case R.id.entry_msg:
                MsgSynActivity.lunch(activity);
                break;
            case R.id.entry_call:
                CallSynActivity.lunch(activity);
                break;
            case R.id.entry_photo:
                PhotoDirectoryActivity.lunch(activity);
                break;
            case R.id.entry_app:
                AppSynActivity.lunch(activity);
                break;
            case R.id.entry_note:
                NoteListActivity.lunch(activity);
                break;
            case R.id.entry_birthday:
                BirthdayListActivity.lunch(activity);
                break;
            // Only views listed in ENTRIES get this listener, so this branch is reached only by an
            // entry that has no case.
            default:
                break;
        }
    }
}
