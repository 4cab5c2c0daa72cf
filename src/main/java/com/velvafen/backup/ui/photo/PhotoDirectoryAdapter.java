/*
 * Binds each album to a grid cell that shows its cover, name and photo count. A click on the cover
 * opens the album, and a long press offers rename or delete. The adapter shares the activity's
 * data list, so a successful delete removes the item from that list, notifies, and asks the
 * activity to refresh its storage bar and empty view. Rename is handed back to the activity
 * through modifyName.
 */
package com.velvafen.backup.ui.photo;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.json.JSONObject;

public class PhotoDirectoryAdapter extends SuperAdapter<PhotoDirectory> {

    PhotoDirectoryActivity activity;
    /**
     * Same list object as the activity's data field, passed in through the constructor. Because of
     * this, remove here and the activity's updateEmptyState work on one state.
     */
    List<PhotoDirectory> data;

    public PhotoDirectoryAdapter(PhotoDirectoryActivity activity, List<PhotoDirectory> items, int layoutResId) {
        super(activity, items, layoutResId);

        this.activity=activity;
        this.data=items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PhotoDirectory item) {
        ImageView imageView=holder.itemView.findViewById(R.id.image);
        TextView name=holder.itemView.findViewById(R.id.name);
        TextView count=holder.itemView.findViewById(R.id.count);

        // Albums with no cover get the built-in default drawable; otherwise the cover URL is
        // loaded with a fixed style query appended.
        if(StringUtil.isEmpty(item.getBackground())){
            imageView.setImageResource(R.drawable.bg_image_default);
        }else{
            GlideHelper.loadImage(imageView,item.getBackground()+"?x-oss-process=style/540w",null,true,null);
        }

        name.setText(item.getName());
        // The number is shown followed by a fixed suffix.
        count.setText(item.getCount()+"张");

        imageView.setOnClickListener(v->{
            PhotoDetailActivity.lunch(activity,item);
        });

        imageView.setOnLongClickListener(v->{
            LibUIHelper.showChooseDialog(activity,null,new String[]{"重命名","删除相册"},(parent,view,which,id)->{
                // Index 0 of the two options renames; any other index is treated as delete.
                if(which==0){//重命名
                    activity.modifyName(item);
                }else{//删除相册
                    LibUIHelper.showTowButtonDialog(activity
                            ,null
                            ,"确定清空该相册下所有图片吗，确定删除？"
                            ,"取消"
                            ,"确定"
                            ,null
                            ,()->{
                                        activity.showProgressDialog("删除中，请稍后");
                                        PhotoEngine.deleteDirectory(item, new HttpCallBack() {
                                            @Override
                                            public <T> void onSuccess(JSONObject jsonObject, T t) {
                                                activity.showToast("删除成功");

                                                // The storage bar is refreshed because deleting an
                                                // album's pictures changes the used space.
                                                activity.getSpaceInfo();

                                                activity.hideProgressDialog();
                                                // Removes by object, so only this exact item is
                                                // dropped from the shared list. On error the list is
                                                // left unchanged.
                                                data.remove(item);
                                                notifyDataSetChanged();
                                                activity.updateEmptyState();
                                            }

                                            @Override
                                            public void onError() {
                                                activity.hideProgressDialog();
                                                activity.showToast("删除失败");
                                            }
                                        });
                    });
                }
            });
            // Returning true consumes the long press, so the click listener does not also open the
            // album.
            return true;
        });

    }
}
