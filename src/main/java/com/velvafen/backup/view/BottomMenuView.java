/*
 * Builds a bottom action bar from an inflated layout holding eight text buttons, all hidden at
 * first. A caller reveals a button only by registering its callback through the matching setter,
 * so the visible actions are exactly those whose setters were called. Every button shares one
 * click handler that routes by view id to the stored callback and skips any that is null.
 * Separately, showGoneMenu toggles the whole bar and setCheckState marks the select-all button as
 * selected.
 */
package com.velvafen.backup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.backup.R;

public class BottomMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Public so callers can reach the buttons directly, but the setters below also change their
     * visibility, so a caller hiding one directly can be undone by a later setter call.
     */
    public TextView tvAll;
    public TextView tvDelete;
    public TextView tvClean;
    public TextView tvBackup;
    public TextView tvRestore;
    public TextView tvMove;
    public TextView tvImport;
    public TextView tvExport;

    /**
     * Container that showGoneMenu toggles as a whole; the buttons keep their own visibility
     * underneath it.
     */
    private View bottomLayout;

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMenuView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors call this, so the view works whether it is created from XML or in code;
     * inflating with this as root attaches the layout's views as children that findViewById then
     * searches.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_menu, this, true);
        tvDelete = findViewById(R.id.delete);
        tvAll = findViewById(R.id.all);
        tvClean = findViewById(R.id.clean);
        tvRestore = findViewById(R.id.restore);
        tvBackup = findViewById(R.id.backup);
        tvMove = findViewById(R.id.move);
        bottomLayout = findViewById(R.id.bottom_layout);
        tvImport = findViewById(R.id.importContact);
        tvExport = findViewById(R.id.exportContact);
        // One shared listener for all eight buttons; onClick tells them apart by id.
        tvDelete.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        tvBackup.setOnClickListener(this);
        tvMove.setOnClickListener(this);
        tvRestore.setOnClickListener(this);
        tvImport.setOnClickListener(this);
        tvExport.setOnClickListener(this);
        // Hiding everything here means an action appears only after its setter runs, e.g. a screen
        // that calls just setDeleteClick and setAllClick shows exactly those two buttons.
        tvDelete.setVisibility(GONE);
        tvAll.setVisibility(GONE);
        tvClean.setVisibility(GONE);
        tvRestore.setVisibility(GONE);
        tvMove.setVisibility(GONE);
        tvBackup.setVisibility(GONE);

        tvImport.setVisibility(GONE);
        tvExport.setVisibility(GONE);
    }


    @Override
    public void onClick(View view) {
        // A button whose callback was registered as null stays visible yet does nothing when
        // tapped.
        switch (view.getId()) {
            case R.id.all:
                if (allClick != null) {
                    allClick.onClick();
                }
                break;
            case R.id.delete:
                if (deleteClick != null) {
                    deleteClick.onClick();
                }
                break;
            case R.id.clean:
                if (cleanClick != null) {
                    cleanClick.onClick();
                }
                break;
            case R.id.backup:
                if (backupClick != null) {
                    backupClick.onClick();
                }
                break;
            case R.id.move:
                if (moveClick != null) {
                    moveClick.onClick();
                }
                break;
            case R.id.restore:
                if (restoreClick != null) {
                    restoreClick.onClick();
                }
                break;
            case R.id.importContact:
                if (importClick != null) {
                    importClick.onClick();
                }
                break;
            case R.id.exportContact:
                if (exportClick != null) {
                    exportClick.onClick();
                }
                break;
        }
    }

    /**
     * Only sets the selected flag of the select-all button; it does not invoke allClick.
     */
    public void setCheckState(boolean selected) {
        tvAll.setSelected(selected);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar takes no space in the parent's layout.
     */
    public void showGoneMenu(boolean show) {
        bottomLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Each setter replaces any earlier callback and reveals its button; none hides it again, so an
     * action once shown stays visible.
     */
    public void setAllClick(MenuClickListener allClick) {
        this.allClick = allClick;
        tvAll.setVisibility(View.VISIBLE);
    }

    public void setDeleteClick(MenuClickListener deleteClick) {
        this.deleteClick = deleteClick;
        tvDelete.setVisibility(View.VISIBLE);
    }

    public void setRestoreClick(MenuClickListener restoreClick) {
        this.restoreClick = restoreClick;
        tvRestore.setVisibility(View.VISIBLE);
    }

    public void setCleanClick(MenuClickListener cleanClick) {
        this.cleanClick = cleanClick;
        tvClean.setVisibility(View.VISIBLE);
    }

    public void setBackupClick(MenuClickListener backupClick) {
        this.backupClick = backupClick;
        tvBackup.setVisibility(View.VISIBLE);
    }

    public void setMoveClick(MenuClickListener moveClick) {
        this.moveClick = moveClick;
        tvMove.setVisibility(View.VISIBLE);
    }


    public void setImportClick(MenuClickListener clickListener) {
        this.importClick = clickListener;
        tvImport.setVisibility(View.VISIBLE);
    }

    public void setExportClick(MenuClickListener clickListener) {
        this.exportClick = clickListener;
        tvExport.setVisibility(View.VISIBLE);
    }

    public interface MenuClickListener {

        void onClick();
    }

    /**
     * All start null, which onClick treats as no action.
     */
    private MenuClickListener allClick;
    private MenuClickListener deleteClick;
    private MenuClickListener backupClick;
    private MenuClickListener cleanClick;
    private MenuClickListener restoreClick;
    private MenuClickListener moveClick;
    private MenuClickListener importClick;
    private MenuClickListener exportClick;
}
