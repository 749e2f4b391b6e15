/*
 * Drives an editable list of CookBookModel.StepModel rows: each shows a step number, a description
 * field and an optional picture, plus delete and drag handles in edit mode. Typed text flows back
 * into the step model through an editor-action listener and a per-row TextWatcher. Adding a
 * picture runs take or pick, then crop, then upload, and the returned URL is written into the
 * model. Reordering goes through onItemMove, which swaps backing list entries, and onItemUp, which
 * rebinds every row.
 */
package com.teltalia.caipu.main.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.adapter.touch.ItemTouchHelperAdapter;
import com.teltalia.caipu.main.adapter.touch.OnStartDragListener;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.UploadResultModel;

import java.util.Collections;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQPickImageManager;
import m.query.module.alert.MQAlert;

/**
 * Rows are EditStepViewHolder and each row's data is a StepModel; implementing
 * ItemTouchHelperAdapter lets a touch helper report moves and drops back to this adapter.
 */
public class EditStepAdapter extends MQRecyclerViewAdapter<EditStepAdapter.EditStepViewHolder,CookBookModel.StepModel> implements ItemTouchHelperAdapter {

    /**
     * Receives the holder when its order handle is pressed; while null, pressing the handle starts
     * no drag.
     */
    private OnStartDragListener mDragStartListener;
    /**
     * Holds the most recently created action sheet and is shared across rows, so the cancel and
     * option handlers dismiss whichever sheet was opened last.
     */
    ActionSheetDialog actionSheet;

    public void setDragStartListener(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    public EditStepAdapter(MQManager manager) {
        super(manager);
    }

    /**
     * When true, every bound row shows its delete and order handles.
     */
    boolean isEdit = false;

    /**
     * Forces a full rebind so the handle visibility set in onBind matches the new flag straight
     * away.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void onBind(final EditStepViewHolder viewHolder, final int position, final CookBookModel.StepModel model) {
        if (isEdit) {
            viewHolder.ivDelete.visible(View.VISIBLE);
            viewHolder.ivOrder.visible(View.VISIBLE);
        } else {
            viewHolder.ivDelete.visible(View.GONE);
            viewHolder.ivOrder.visible(View.GONE);
        }

        // position is zero-based, so position 0 is labelled 第1步 and position 4 is labelled 第5步.
        viewHolder.tvStepNum.text("第" + (position + 1) + "步");
        // Commits the text when the keyboard's send action or an Enter key event arrives;
        // returning true consumes that event, and any other action falls through with false.
        viewHolder.etStepDescription.toView(EditText.class).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = viewHolder.etStepDescription.text();
                    // Writes only when the text differs, so repeated sends leave an unchanged
                    // model alone.
                    if (!content.equals(getData(position).getContent())) {
                        getData(position).setContent(content);
                    }
                    return true;
                }

                return false;
            }
        });
        // Rows are recycled, so the watcher from a previous bind is kept in the element's tag and
        // removed here; otherwise old watchers would keep writing into the step at their earlier
        // position.
        if (viewHolder.etStepDescription.tag() != null && viewHolder.etStepDescription.tag() instanceof TextWatcher) {
            viewHolder.etStepDescription.toView(EditText.class).removeTextChangedListener((TextWatcher) viewHolder.etStepDescription.tag());
        }
        // Copies every edit into the step at this position as the user types, so the model stays
        // current even without a send action.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = viewHolder.etStepDescription.text();
                if (!content.equals(getData(position).getContent())) {
                    getData(position).setContent(content);
                }
            }
        };
        // Stored in the tag before it is attached so the next bind of this row can find it and
        // remove it.
        viewHolder.etStepDescription.tag(textWatcher);
        viewHolder.etStepDescription.textChanged(textWatcher);

        // Null or blank content clears the field instead of leaving text from the step this
        // recycled row showed before.
        if ($.util().str().isNotBlank(model.getContent())) {
            viewHolder.etStepDescription.text(model.getContent());
        } else {
            viewHolder.etStepDescription.text("");
        }

        // With an image URL, the add-image prompt is hidden and the picture is loaded. Without
        // one, the prompt shows and a placeholder replaces any picture left over from a recycled
        // row.
        if ($.util().str().isNotBlank(model.getImage())) {
            viewHolder.llAddSetpImage.visible(View.GONE);
            $.imageRequestManager().load(model.getImage()).into(viewHolder.ivStepPicture.toImageView());
        } else {
            viewHolder.llAddSetpImage.visible(View.VISIBLE);
            viewHolder.ivStepPicture.image(R.mipmap.empty);
        }

        //图片
        viewHolder.rlAddSetpImageBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Offers the camera or the gallery; both paths pass the returned Uri to
                // startCropActivity with this row's holder and model, and each option dismisses
                // the sheet right after starting the pick.
                actionSheet = ActionSheetDialog.createBuilder($).addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionSheet.dismiss();
                    }
                }).addSheet("拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        $.takePhoto(new MQManager.MQOnPickImageListener() {
                            @Override
                            public void onResult(Uri uri) {
                                startCropActivity(viewHolder,model,uri);
                            }
                        });
                        actionSheet.dismiss();
                    }
                }).addSheet("从手机相册选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        $.pickPhoto(new MQManager.MQOnPickImageListener() {
                            @Override
                            public void onResult(Uri uri) {
                                startCropActivity(viewHolder,model,uri);
                            }
                        });
                        actionSheet.dismiss();
                    }
                }).create();
            }
        });

        //删除
        viewHolder.ivDelete.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Asks for confirmation first; the second listener is the cancel branch and does
                // nothing.
                $.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // Removes by the position captured at bind time, then rebinds everything
                        // so later rows' step numbers shift down by one.
                        getDataSource().remove(position);
                        EditStepAdapter.this.notifyDataSetChanged();
                    }
                }, new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
        });

        //排序
        viewHolder.ivOrder.toView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press starts a drag; returning false leaves the touch event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mDragStartListener != null)
                        mDragStartListener.onStartDrag(viewHolder);
                }
                return false;
            }
        });


    }

    /**
     * Crops the chosen image, then uploads the bitmap, and does nothing if the crop yields null.
     * Before the upload, the add-image prompt is hidden and a loading indicator opens. Both result
     * branches close the indicator: success stores and loads the uploaded URL, and failure shows
     * the result's message.
     */
    private void startCropActivity(final EditStepViewHolder holder, final CookBookModel.StepModel model, @NonNull Uri uri) {
        $.cropPhoto(uri, new MQPickImageManager.MQOnCropPhotoListener() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    holder.llAddSetpImage.visible(View.GONE);
                    // Requires the hosting activity to be a BaseMainActivity, which supplies
                    // openLoading.
                    $.getActivity(BaseMainActivity.class).openLoading();
                    ManagerFactory.instance($).createUploadManager().uploadBitmap(bitmap, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            $.closeLoading();
                            if (result.isSuccess()) {
                                UploadResultModel resultModel = result.getResult(UploadResultModel.class);
                                // Because the model keeps the uploaded URL, a later rebind of this
                                // row loads the same picture through onBind.
                                model.setImage(resultModel.getUrl());
                                $.imageRequestManager().load(model.getImage()).into(holder.ivStepPicture.toImageView());
                            } else {
                                $.toast(result.getMessage());
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * Swaps the two steps in the backing list, reports the move to the RecyclerView and relabels
     * only the two holders involved. A move from 0 to 1 labels the source 第2步 and the target 第1步.
     * Returning true accepts the move.
     */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        Collections.swap(getDataSource(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        ((EditStepViewHolder) source).tvStepNum.text("第" + (toPosition + 1) + "步");
        ((EditStepViewHolder) target).tvStepNum.text("第" + (fromPosition + 1) + "步");
        return true;
    }

    @Override
    public void onItemUp() {
        // Rebinds all rows so each row's label and the positions captured by its listeners match
        // the reordered list.
        notifyDataSetChanged();
    }

    /**
     * A swipe dismissal leaves the list unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }


    @Override
    public int onLayout() {
        return R.layout.adapter_edit_step;
    }

    /**
     * The fields here must match the ones the binder assigns and clears by the same view ids.
     */
    public static class EditStepViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.rl_step_box)
        ProElement rlStepBox;
        @MQBindElement(R.id.tv_step_num)
        ProElement tvStepNum;
        @MQBindElement(R.id.et_step_description)
        ProElement etStepDescription;
        @MQBindElement(R.id.ll_add_setp_image)
        ProElement llAddSetpImage;
        @MQBindElement(R.id.iv_step_picture)
        ProElement ivStepPicture;
        @MQBindElement(R.id.rl_add_setp_image_box)
        ProElement rlAddSetpImageBox;
        @MQBindElement(R.id.iv_order)
        ProElement ivOrder;
        @MQBindElement(R.id.iv_delete)
        ProElement ivDelete;

        public EditStepViewHolder(MQElement element) {
            super(element);
        }
    }
}
