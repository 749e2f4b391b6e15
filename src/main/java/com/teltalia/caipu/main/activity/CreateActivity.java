/*
 * Runs one screen that both creates a new recipe and edits an existing one. All input goes into a
 * single CookBookModel, and every listener writes into it. fillCookBook picks that model from the
 * intent extra, a stored draft, or a fresh blank one, and sets the isEdit and isNext flags that
 * decide what the nav bar's right button does. Creating takes two stages: first cover, title and
 * summary are checked, then continueCreate reveals the rest and guesses ingredients from the
 * title; the second press uploads. finish reads the same flags to leave at once, offer to keep a
 * draft, or warn about unsaved edits.
 */
package com.teltalia.caipu.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.TypeConfig;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.EditIngredientsAdapter;
import com.teltalia.caipu.main.adapter.EditStepAdapter;
import com.teltalia.caipu.main.adapter.touch.OnStartDragListener;
import com.teltalia.caipu.main.adapter.touch.SimpleItemTouchHelperCallback;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookBookManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.UploadResultModel;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;
import m.query.manager.MQPickImageManager;
import m.query.module.alert.MQAlert;
import m.query.utils.ThreadUtils;

/**
 * Every ProElement field below is filled by the nested MQBinder from the view id in its
 * annotation, so adding or removing a bound field means changing the annotation, bind and unBind
 * together.
 */
public class CreateActivity extends BaseMainActivity {
    @MQBindElement(R.id.ll_add_image)
    ProElement llAddImage;
    @MQBindElement(R.id.rl_add_image_box)
    ProElement rlAddImageBox;
    @MQBindElement(R.id.iv_picture)
    ProElement ivPicture;
    @MQBindElement(R.id.ll_next_box)
    ProElement llNextBox;
    @MQBindElement(R.id.sv_main)
    ProElement svMain;
    @MQBindElement(R.id.ll_base_box)
    ProElement llBaseBox;
    @MQBindElement(R.id.rv_major)
    ProElement rvMajor;
    @MQBindElement(R.id.rv_minor)
    ProElement rvMinor;
    @MQBindElement(R.id.rv_step)
    ProElement rvStep;
    @MQBindElement(R.id.et_name)
    ProElement etName;
    @MQBindElement(R.id.et_description)
    ProElement etDescription;
    @MQBindElement(R.id.et_jiqiao)
    ProElement etJiqiao;
    @MQBindElement(R.id.rl_dujia_box)
    ProElement rlDujiaBox;
    @MQBindElement(R.id.tv_dujia)
    ProElement tvDujia;
    @MQBindElement(R.id.rl_reliang)
    ProElement rlReliang;
    @MQBindElement(R.id.tv_reliang)
    ProElement tvReliang;
    @MQBindElement(R.id.rl_time)
    ProElement rlTime;
    @MQBindElement(R.id.tv_time)
    ProElement tvTime;
    @MQBindElement(R.id.tv_add_step)
    ProElement tvAddStep;
    @MQBindElement(R.id.rl_weidao)
    ProElement rlWeidao;
    @MQBindElement(R.id.tv_weidao)
    ProElement tvWeidao;
    @MQBindElement(R.id.rl_gongyi)
    ProElement rlGongyi;
    @MQBindElement(R.id.tv_gongyi)
    ProElement tvGongyi;
    @MQBindElement(R.id.tv_add_minor)
    ProElement tvAddMinor;
    @MQBindElement(R.id.tv_add_major)
    ProElement tvAddMajor;
    @MQBindElement(R.id.tv_edit_step)
    ProElement tvEditStep;
    /**
     * The managers are created in onInit before any listener can run, and every button handler
     * uses them without a null check.
     */
    ICookBookManager cookBookManager;
    IUserAuthManager userAuthManager;
    /**
     * The one model the whole form edits; text watchers, pickers and adapters all write into it or
     * into its lists. It is assigned only in fillCookBook, and guessIngredients may later swap in
     * new ingredient lists.
     */
    CookBookModel cookBookModel;
    /**
     * The image-source sheet is rebuilt on every click of the add-image box, while the other three
     * dialogs are built once and then cached.
     */
    ActionSheetDialog actionSheet;
    /**
     * Built on the first click of its row and then reused; the cancel and item listeners call
     * dismiss on this field, so it must already be assigned when they run.
     */
    ActionSheetDialog actionReliangDialog;
    ActionSheetDialog actionShjianDialog;
    ActionSheetDialog actionDujiaDialog;
    EditIngredientsAdapter majorAdapter;
    EditIngredientsAdapter minorAdapter;
    EditStepAdapter stepAdapter;
    /**
     * Kept as a field so the step adapter's drag-start callback can start a drag on this helper.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set only after a successful update in edit mode; finish checks it to close without the
     * leave-anyway confirmation.
     */
    boolean isSave = false;
    /**
     * False while a new recipe is still at its first stage. It turns true once continueCreate
     * runs, a draft is resumed, or an existing recipe is edited. It drops back to false after a
     * successful create, so finish closes without asking about the draft.
     */
    boolean isNext = false;
    /**
     * True only when a model came in through the intent; it selects update over create and the
     * unsaved-changes prompt in finish.
     */
    boolean isEdit = false;

    @Override
    protected void onInit() {
        // The event id and label are passed to the stats manager exactly as written.
        ManagerFactory.instance($).createTongjiManager().onEvent("105", "点击创建菜谱");
        cookBookManager = ManagerFactory.instance($).createCookBookManager();
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        showNavBar("创建菜谱", true);
        // This default label is overwritten by fillCookBook further down when a draft is resumed
        // or a recipe is edited, so it only stays for a fresh create.
        getNavBar().setRightText("继续");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // The right button works as a three-state switch: edit mode updates, the first
                // create stage validates and moves on, and the second stage uploads.
                if (isEdit) {
                    // checkAuth is given the message to show, and nothing is sent unless it
                    // returns true.
                    if (userAuthManager.checkAuth("必须登录之后才可以更新菜谱！")) {
                        openLoading();
                        cookBookManager.update(cookBookModel, new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                closeLoading();
                                $.toast(result.getMessage());
                                if (result.isSuccess()) {
                                    // isSave must be set before finish, or the overridden finish
                                    // would still ask whether to leave without saving.
                                    isSave = true;
                                    finish();
                                }
                            }
                        });
                    }
                    return;
                } else if (!isNext) {
                    // Checked in order cover, title, summary, and only the first missing one is
                    // reported. The cover URL is set only once the upload in startCropActivity
                    // succeeds, so a picture already shown can still fail this check while its
                    // upload is running.
                    if ($.util().str().isBlank(cookBookModel.getCover())) {
                        $.toast("请上菜谱的传封面图片");
                        return;
                    }
                    if ($.util().str().isBlank(cookBookModel.getTitle())) {
                        $.toast("请输入菜谱名字");
                        return;
                    }
                    if ($.util().str().isBlank(cookBookModel.getSummary())) {
                        $.toast("请输入菜谱背后的故事");
                        return;
                    }

                    // The remaining fields are not checked before the second stage begins.
                    continueCreate();
                    return;
                } else {
                    if (userAuthManager.checkAuth("必须登录之后才可以上传菜谱！")) {
                        openLoading();
                        cookBookManager.create(cookBookModel, new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                closeLoading();
                                $.toast(result.getMessage());
                                if (result.isSuccess()) {
                                    // The stored draft is dropped on success, and isNext is
                                    // cleared so finish closes directly instead of asking whether
                                    // to keep the draft.
                                    ManagerFactory.instance($).createAppPropManager().removeCurrentCookBook();
                                    isNext = false;
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Must run before the handlers below use cookBookModel or the adapters, since both are
        // created here. It also runs before the text watchers are attached, so prefilling the
        // fields does not go through them.
        fillCookBook();

        rlAddImageBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // The sheet is rebuilt on each click and the field keeps only the newest one. Both
                // choices dismiss the sheet right after starting the picker, and the picked image
                // goes through startCropActivity either way.
                actionSheet = ActionSheetDialog.createBuilder($)
                        .addCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionSheet.dismiss();
                            }
                        })
                        .addSheet("拍照", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                $.takePhoto(new MQManager.MQOnPickImageListener() {
                                    @Override
                                    public void onResult(Uri uri) {
                                        startCropActivity(uri);
                                    }
                                });
                                actionSheet.dismiss();
                            }
                        })
                        .addSheet("从手机相册选择", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                $.pickPhoto(new MQManager.MQOnPickImageListener() {
                                    @Override
                                    public void onResult(Uri uri) {
                                        startCropActivity(uri);
                                    }
                                });
                                actionSheet.dismiss();
                            }
                        })
                        .create();
            }
        });
        // Only afterTextChanged does any work: it copies the whole current text into the model on
        // each edit, so the model always matches the field.
        etName.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cookBookModel.setTitle(etName.text());
            }
        });
        // Same pattern as the name field, feeding the model's summary.
        etDescription.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cookBookModel.setSummary(etDescription.text());
            }
        });
        // Same pattern again, feeding setJiqiao.
        etJiqiao.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cookBookModel.setJiqiao(etJiqiao.text());
            }
        });

        // A plain list dialog built fresh on each click. The tapped index is looked up in the same
        // TypeConfig.WeiDao array used for the items, so the label and the model's taste always
        // get the same string.
        rlWeidao.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                AlertDialog.Builder builder = new AlertDialog.Builder($.getContext());

                builder.setTitle("选择味道");
                builder.setItems(TypeConfig.WeiDao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String v = TypeConfig.WeiDao[which];
                        tvWeidao.text(v);
                        cookBookModel.setTaste(v);
                    }
                });
                builder.show();
            }
        });

        // Same as the taste picker, but using TypeConfig.GongYi and setCraft.
        rlGongyi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                AlertDialog.Builder builder = new AlertDialog.Builder($.getContext());

                builder.setTitle("选择工艺");
                builder.setItems(TypeConfig.GongYi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String v = TypeConfig.GongYi[which];
                        tvGongyi.text(v);
                        cookBookModel.setCraft(v);
                    }
                });
                builder.show();
            }
        });

        // On the first click only the builder's create() is called and the result is cached; later
        // clicks call show() on the cached dialog. One sheet row is added per entry of
        // TypeConfig.ReLiang, and each row's listener captures its own string.
        rlReliang.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (actionReliangDialog == null) {
                    ActionSheetDialog.DialogBuilder builder = ActionSheetDialog.createBuilder($)
                            .addCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionReliangDialog.dismiss();
                                }
                            });

                    for (final String item : TypeConfig.ReLiang) {
                        builder = builder.addSheet(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label and setCalory get the same captured string, then the
                                // sheet closes.
                                tvReliang.text(item);
                                cookBookModel.setCalory(item);
                                actionReliangDialog.dismiss();
                            }
                        });
                    }
                    actionReliangDialog = builder.create();
                } else {
                    actionReliangDialog.show();
                }
            }
        });
        // Built and cached in the same way as the previous picker, from TypeConfig.CookingTime,
        // writing to tvTime and setCookingTime.
        rlTime.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (actionShjianDialog == null) {
                    ActionSheetDialog.DialogBuilder builder = ActionSheetDialog.createBuilder($)
                            .addCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionShjianDialog.dismiss();
                                }
                            });

                    for (final String item : TypeConfig.CookingTime) {
                        builder = builder.addSheet(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvTime.text(item);
                                cookBookModel.setCookingTime(item);
                                actionShjianDialog.dismiss();
                            }
                        });
                    }
                    actionShjianDialog = builder.create();
                } else {
                    actionShjianDialog.show();
                }
            }
        });

        // A two-row cached sheet. The first row stores 1 and the second stores 0 through
        // setIsExclusive, and each row also sets the matching label.
        rlDujiaBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (actionDujiaDialog == null) {
                    actionDujiaDialog = ActionSheetDialog.createBuilder($)
                            .addCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionDujiaDialog.dismiss();
                                }
                            })
                            .addSheet("是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tvDujia.text("是");
                                    cookBookModel.setIsExclusive(1);
                                    actionDujiaDialog.dismiss();
                                }
                            })
                            .addSheet("否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tvDujia.text("否");
                                    cookBookModel.setIsExclusive(0);
                                    actionDujiaDialog.dismiss();
                                }
                            })
                            .create();
                } else {
                    actionDujiaDialog.show();
                }
            }
        });
        tvAddStep.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // New steps are numbered from one past the current count, so with three steps the
                // added one is created with 4.
                cookBookModel.getSteps().add(CookBookModel.StepModel.create($, cookBookModel.getSteps().size() + 1));
                stepAdapter.notifyDataSetChanged();
            }
        });
        tvAddMajor.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // The second argument is the recipe title and the 1 marks the major list (the
                // minor button passes 2). Only the selected name is used: the callback ignores
                // both currentLabel and calory.
                SearchIngredientsActivity.open($, cookBookModel.getTitle(), 1, new SearchIngredientsActivity.OnSelectIngredientsListener() {
                    @Override
                    public void onSelect(int currentLabel, String name, String calory) {
                        // Adds to the list the adapter already holds, so a full refresh is enough
                        // for the row to appear.
                        cookBookModel.getMajor().add(CookBookModel.IngredientsModel.create($,name));
                        majorAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        tvAddMinor.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                SearchIngredientsActivity.open($, cookBookModel.getTitle(), 2, new SearchIngredientsActivity.OnSelectIngredientsListener() {
                    @Override
                    public void onSelect(int currentLabel, String name, String calory) {
                        cookBookModel.getMinor().add(CookBookModel.IngredientsModel.create($,name));
                        minorAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Switches the step adapter between normal and edit modes, and shows the label that leads
        // to the other mode.
        tvEditStep.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if(stepAdapter.isEdit()){
                    tvEditStep.text("调整步骤");
                    stepAdapter.setEdit(false);
                }else{
                    tvEditStep.text("完成调整");
                    stepAdapter.setEdit(true);
                }
            }
        });
    }

    /**
     * Asks the server for ingredients matching the given text. The model's lists are replaced with
     * the result on success and with empty lists on failure, so the placeholder rows added by
     * fillCookBook disappear either way. The adapters are then pointed at the new list objects; a
     * refresh alone would keep showing the old ones.
     */
    private void guessIngredients(String recipe) {
        cookBookManager.guessIngredients(recipe, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    CookBookModel.GuessIngredientsModel model=result.getResult(CookBookModel.GuessIngredientsModel.class);
                    cookBookModel.setMajor(model.getMajors());
                    cookBookModel.setMinor(model.getMinors());
                }else{
                    cookBookModel.setMajor(new ArrayList<CookBookModel.IngredientsModel>());
                    cookBookModel.setMinor(new ArrayList<CookBookModel.IngredientsModel>());
                }
                majorAdapter.setDataSource(cookBookModel.getMajor());
                minorAdapter.setDataSource(cookBookModel.getMinor());
                majorAdapter.notifyDataSetChanged();
                minorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The cropped bitmap is shown at once and the add-image prompt is hidden, but the model gets
     * its cover only after the upload succeeds. On failure the picture stays on screen while the
     * cover stays unset, and a toast shows the server message. A null crop result leaves
     * everything unchanged.
     */
    private void startCropActivity(@NonNull Uri uri) {
        $.cropPhoto(uri, new MQPickImageManager.MQOnCropPhotoListener() {
            @Override
            public void onResult(Bitmap result) {
                if (result != null) {
                    ivPicture.image(result);
                    llAddImage.visible(View.GONE);
                    ManagerFactory.instance($).createUploadManager().uploadBitmap(result, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                UploadResultModel model = result.getResult(UploadResultModel.class);
                                cookBookModel.setCover(model.getUrl());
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
     * Moves to the second stage. It sets isNext, relabels the button, reveals llNextBox, and
     * scrolls after 100 ms down by the height of llBaseBox so the newly shown part comes into
     * view. guessIngredients then replaces both ingredient lists using the title as the query.
     */
    private void continueCreate() {
        isNext = true;
        getNavBar().setRightText("上传");
        llNextBox.visible(View.VISIBLE);
        $.util().thread().delayed(100, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {
                svMain.toView(NestedScrollView.class).smoothScrollTo(0, llBaseBox.height());
            }
        });
        guessIngredients(cookBookModel.getTitle());
    }

    /**
     * Starts a fresh create or draft-resume session; no extra is passed, so fillCookBook falls
     * back to the stored draft or a blank model.
     */
    public static void open(MQManager manager) {
        manager.getActivity(BaseActivity.class).startActivityAnimate(CreateActivity.class);
    }

    /**
     * Starts edit mode. The model travels as a Serializable extra under the key "model", the same
     * key getEditModel reads.
     */
    public static void open(MQManager manager, CookBookModel model) {
        Intent intent = new Intent(manager.getContext(), CreateActivity.class);
        intent.putExtra("model", model);
        manager.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * Returns null when the activity was opened without a model, which fillCookBook treats as
     * create mode.
     */
    CookBookModel getEditModel() {
        return (CookBookModel) getIntent().getSerializableExtra("model");
    }

    /**
     * Picks the model in this order: the intent extra puts the screen in edit mode, a stored draft
     * resumes at the second stage, and otherwise a new model gets one blank major row, one blank
     * minor row and step 1. It then copies each non-blank field into its view, creates the three
     * adapters over the model's own lists, and sets up the lists and step dragging.
     */
    private void fillCookBook() {
        cookBookModel = getEditModel();

        if (cookBookModel == null) {
            if (!isEdit) {
                cookBookModel = ManagerFactory.instance($).createAppPropManager().getCurrentCookBook();
            }
            if (cookBookModel == null) {
                cookBookModel = new CookBookModel($);
                cookBookModel.setMajor(new ArrayList<CookBookModel.IngredientsModel>());
                cookBookModel.getMajor().add(CookBookModel.IngredientsModel.create($));
                cookBookModel.setMinor(new ArrayList<CookBookModel.IngredientsModel>());
                cookBookModel.getMinor().add(CookBookModel.IngredientsModel.create($));
                cookBookModel.setSteps(new ArrayList<CookBookModel.StepModel>());
                // The list is empty here, so size()+1 gives this first step the number 1.
                cookBookModel.getSteps().add(CookBookModel.StepModel.create($, cookBookModel.getSteps().size() + 1));
            } else {
                // A resumed draft skips the first-stage checks and guessIngredients, so its saved
                // ingredient lists are kept.
                isNext = true;
                getNavBar().setRightText("上传");
            }

        } else {
            isEdit = true;
            isNext = true;
            // Edit mode also counts as the second stage, but the button calls update, and finish
            // uses the unsaved-changes prompt.
            getNavBar().setRightText("保存");
            getNavBar().setTitle("编辑菜谱");
        }

        if ($.util().str().isNotBlank(cookBookModel.getTitle())) {
            etName.text(cookBookModel.getTitle());
        }
        if ($.util().str().isNotBlank(cookBookModel.getSummary())) {
            etDescription.text(cookBookModel.getSummary());
        }
        if ($.util().str().isNotBlank(cookBookModel.getCraft())) {
            tvGongyi.text(cookBookModel.getCraft());
        }
        if ($.util().str().isNotBlank(cookBookModel.getTaste())) {
            tvWeidao.text(cookBookModel.getTaste());
        }
        if ($.util().str().isNotBlank(cookBookModel.getCookingTime())) {
            tvTime.text(cookBookModel.getCookingTime());
        }
        if ($.util().str().isNotBlank(cookBookModel.getCalory())) {
            tvReliang.text(cookBookModel.getCalory());
        }
        if ($.util().str().isNotBlank(cookBookModel.getJiqiao())) {
            etJiqiao.text(cookBookModel.getJiqiao());
        }
        // A model with a cover has passed the first stage, so the second-stage box is shown too
        // and the cover is loaded from its URL.
        if ($.util().str().isNotBlank(cookBookModel.getCover())) {
            llAddImage.visible(View.GONE);
            llNextBox.visible(View.VISIBLE);
            $.imageRequestManager().load(cookBookModel.getCover()).into(ivPicture.toImageView());
        }
        stepAdapter = new EditStepAdapter($);
        minorAdapter = new EditIngredientsAdapter($);
        majorAdapter = new EditIngredientsAdapter($);
        // The adapters take the model's list objects directly. Later adds to those lists show up
        // after a notify, while guessIngredients must call setDataSource again once it replaces
        // them.
        majorAdapter.setDataSource(cookBookModel.getMajor());
        minorAdapter.setDataSource(cookBookModel.getMinor());
        stepAdapter.setDataSource(cookBookModel.getSteps());

        rvMajor.toRecycleView().setAdapter(majorAdapter);
        rvMajor.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // With nested scrolling off, these lists sit inside the outer NestedScrollView and leave
        // scrolling to it.
        rvMajor.toView(RecyclerView.class).setNestedScrollingEnabled(false);
        rvMinor.toRecycleView().setAdapter(minorAdapter);
        rvMinor.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rvMinor.toView(RecyclerView.class).setNestedScrollingEnabled(false);
        rvStep.toRecycleView().setAdapter(stepAdapter);
        rvStep.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rvStep.toRecycleView().setItemAnimator(new DefaultItemAnimator());
        rvStep.toView(RecyclerView.class).setNestedScrollingEnabled(false);
        // Tells RecyclerView that content changes do not change its own size.
        rvStep.toRecycleView().setHasFixedSize(true);

        // Drag-to-reorder support for the step list
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(stepAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvStep.toRecycleView());
        // The adapter calls back here when a row wants to be dragged, and the drag is handed to
        // the helper attached above.
        stepAdapter.setDragStartListener(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        });
    }

    /**
     * Every exit path goes through here, including the successful update and create above. Edit
     * mode closes at once after a save, and otherwise asks before dropping changes. The first
     * create stage closes silently. The second stage asks whether to store the model as the
     * current draft or remove it.
     */
    @Override
    public void finish() {
        if (isEdit) {
            if (isSave) {
                super.finish();
            } else {
                $.confirm("提示：", "您还没有保存，确定要离开吗？", "离开", "继续编辑", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // The outer super.finish is called directly so the confirmation logic does
                        // not run again.
                        CreateActivity.super.finish();
                    }
                }, new MQAlert.MQOnClickListener() {
                    // Choosing to keep editing does nothing, which leaves the activity open.
                    @Override
                    public void onClick() {

                    }
                });
            }
        } else if (!isNext) {
            super.finish();
        } else {
            $.confirm("提示：", "将此次编辑保留？", "保留", "不保留", new MQAlert.MQOnClickListener() {
                @Override
                public void onClick() {
                    // The first button keeps the whole model, including steps and lists, as the
                    // draft that the next fresh open resumes. The second button removes any stored
                    // draft.
                    ManagerFactory.instance($).createAppPropManager().setCurrentCookBook(cookBookModel);
                    CreateActivity.super.finish();
                }
            }, new MQAlert.MQOnClickListener() {
                @Override
                public void onClick() {
                    ManagerFactory.instance($).createAppPropManager().removeCurrentCookBook();
                    CreateActivity.super.finish();
                }
            });
        }
    }

    @Override
    public boolean isImmerseStatus() {
        return false;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_create;
    }

    /**
     * Wires this activity's annotated fields to their views. bind looks up each id in the given
     * source and casts the result to ProElement, and unBind sets the same fields back to null.
     */
    public static class MQBinder<T extends CreateActivity> implements MQBinderManager.MQBinder<T> {

        @Override
        public void bind(MQManager manager, MQBinderManager.MQBinderSource bind, Object source, T target) {
            target.llAddImage = (ProElement) bind.findView(manager, source, R.id.ll_add_image);
            target.rlAddImageBox = (ProElement) bind.findView(manager, source, R.id.rl_add_image_box);
            target.ivPicture = (ProElement) bind.findView(manager, source, R.id.iv_picture);
            target.llNextBox = (ProElement) bind.findView(manager, source, R.id.ll_next_box);
            target.svMain = (ProElement) bind.findView(manager, source, R.id.sv_main);
            target.llBaseBox = (ProElement) bind.findView(manager, source, R.id.ll_base_box);
            target.rvMajor = (ProElement) bind.findView(manager, source, R.id.rv_major);
            target.rvMinor = (ProElement) bind.findView(manager, source, R.id.rv_minor);
            target.rvStep = (ProElement) bind.findView(manager, source, R.id.rv_step);
            target.etName = (ProElement) bind.findView(manager, source, R.id.et_name);
            target.etDescription = (ProElement) bind.findView(manager, source, R.id.et_description);
            target.etJiqiao = (ProElement) bind.findView(manager, source, R.id.et_jiqiao);
            target.rlDujiaBox = (ProElement) bind.findView(manager, source, R.id.rl_dujia_box);
            target.tvDujia = (ProElement) bind.findView(manager, source, R.id.tv_dujia);
            target.rlReliang = (ProElement) bind.findView(manager, source, R.id.rl_reliang);
            target.tvReliang = (ProElement) bind.findView(manager, source, R.id.tv_reliang);
            target.rlTime = (ProElement) bind.findView(manager, source, R.id.rl_time);
            target.tvTime = (ProElement) bind.findView(manager, source, R.id.tv_time);
            target.tvAddStep = (ProElement) bind.findView(manager, source, R.id.tv_add_step);
            target.rlWeidao = (ProElement) bind.findView(manager, source, R.id.rl_weidao);
            target.tvWeidao = (ProElement) bind.findView(manager, source, R.id.tv_weidao);
            target.rlGongyi = (ProElement) bind.findView(manager, source, R.id.rl_gongyi);
            target.tvGongyi = (ProElement) bind.findView(manager, source, R.id.tv_gongyi);
            target.tvAddMinor = (ProElement) bind.findView(manager, source, R.id.tv_add_minor);
            target.tvAddMajor = (ProElement) bind.findView(manager, source, R.id.tv_add_major);
            target.tvEditStep = (ProElement) bind.findView(manager, source, R.id.tv_edit_step);
        }

        @Override
        public void unBind(T target) {
            target.llAddImage = null;
            target.rlAddImageBox = null;
            target.ivPicture = null;
            target.llNextBox = null;
            target.svMain = null;
            target.llBaseBox = null;
            target.rvMajor = null;
            target.rvMinor = null;
            target.rvStep = null;
            target.etName = null;
            target.etDescription = null;
            target.etJiqiao = null;
            target.rlDujiaBox = null;
            target.tvDujia = null;
            target.rlReliang = null;
            target.tvReliang = null;
            target.rlTime = null;
            target.tvTime = null;
            target.tvAddStep = null;
            target.rlWeidao = null;
            target.tvWeidao = null;
            target.rlGongyi = null;
            target.tvGongyi = null;
            target.tvAddMinor = null;
            target.tvAddMajor = null;
            target.tvEditStep = null;
        }
    }

}
