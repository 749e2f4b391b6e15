/*
 * Shows a list of TaskModel tasks. Each row has an image, a name, a description, an experience
 * label, and either an action button or a finished marker. onBind fills a recycled TaskViewHolder,
 * whose fields the binder has already set, and gives the button a click handler that branches on
 * the task's action string. Sign-in and sharing finish the task in place: they mark the model
 * finished and call notifyDataSetChanged, so the row rebinds into its finished look. The other
 * actions open a screen or show guidance.
 */
package com.teltalia.community.main.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.main.activity.ClockListActivity;
import com.teltalia.community.main.activity.TaskActivity;
import com.teltalia.community.manager.interfaces.ITaskManager;
import com.teltalia.community.model.TaskModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class TaskAdapter extends MQRecyclerViewAdapter<TaskAdapter.TaskViewHolder, TaskModel> {

    public TaskAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_task;
    }

    /**
     * Field initializers run after the super constructor, so this sees the $ the base class holds
     * after super(manager). The manager is created once per adapter and is used only by the
     * sign-in path.
     */
    ITaskManager taskManager = ManagerFactory.instance($).createTaskManager();

    @Override
    public void onBind(TaskViewHolder holder, int position, final TaskModel taskModel) {
        holder.tvName.text(taskModel.getName());
        String description = taskModel.getDescription();
        String experience = "\u5956\u52b1  " + taskModel.getExp() + "\u7ecf\u9a8c/\u6b21";
        // Today's running total is added only for tasks rewarded more than once and already
        // completed at least once. With rewardNumber 3, complete 2 and exp 10, a total of 20 is
        // appended inside an orange font tag. With rewardNumber 1 the description is left as it
        // is.
        if (taskModel.getRewardNumber() > 1 && taskModel.getComplete() > 0) {
            int total = taskModel.getComplete() * taskModel.getExp();
            description += "\uff0c\u4eca\u65e5\u5df2\u5956\u52b1<font color='#e47844'>" + total + "</font>\u7ecf\u9a8c\u503c";
        }
        // The description always goes through Html.fromHtml, so the font tag above is rendered and
        // any markup in the model's description text is interpreted too.
        holder.tvDescription.text(Html.fromHtml(description));
        holder.tv_add_exp.text("+" + taskModel.getExp() + " \u7ecf\u9a8c");
        // Holders are recycled, so both branches set both visibilities and replace the click
        // listener. The empty listener drops any handler left over from a row that was still open.
        if (taskModel.isFinish()) {
            holder.tvFinish.visible(View.VISIBLE);
            holder.btnDo.visible(View.GONE);
            holder.btnDo.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {
                }
            });
        } else {
            holder.btnDo.visible(View.VISIBLE);
            holder.tvFinish.visible(View.GONE);
            // Matches exact action strings. An action that matches none of them makes the click do
            // nothing.
            holder.btnDo.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {
                    // 签到
                    if (taskModel.getAction().equals("sign_in")) {
                        // The loading indicator opened here is closed in the callback on both
                        // success and failure.
                        $.openLoading();
                        taskManager.doThis(taskModel.getAction(), new AsyncManagerListener() {

                            @Override
                            public void onResult(AsyncManagerResult result) {
                                $.closeLoading();
                                if (result.isSuccess()) {
                                    // Changing the model and refreshing the whole list is how the
                                    // row switches to its finished layout; nothing is reloaded.
                                    taskModel.setFinish(true);
                                    notifyDataSetChanged();
                                    $.toast("\u7b7e\u5230\u6210\u529f\uff0c\u589e\u52a0" + taskModel.getExp() + "\u7ecf\u9a8c\u503c\uff01");
                                } else {
                                    $.toast(result.getMessage());
                                }
                            }
                        });
                        // 分享应用
                    } else if (taskModel.getAction().equals("share_app")) {
                        // Two steps: the share must report success before the task is reported
                        // through doThis. A failure at either step shows the same reward-failed
                        // toast. No loading indicator is shown on this path.
                        ManagerFactory.instance($).createShareManager().shareAppQuan(new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult rs) {
                                if(rs.isSuccess()) {

                                    ManagerFactory.instance($).createTaskManager().doThis(taskModel.getAction(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult rs) {
                                            if(rs.isSuccess()) {
                                                taskModel.setFinish(true);
                                                notifyDataSetChanged();
                                                $.toast("\u5206\u4eab\u6210\u529f\uff0c\u589e\u52a0" + taskModel.getExp() + "\u7ecf\u9a8c\u503c\uff01");
                                            }else {
                                                $.toast("\u7ecf\u9a8c\u503c\u5956\u52b1\u5931\u8d25");
                                            }
                                        }
                                    });
                                }else {
                                    $.toast("\u7ecf\u9a8c\u503c\u5956\u52b1\u5931\u8d25");
                                }
                            }
                        });
                        // 打卡
                    } else if (taskModel.getAction().equals("clock")) {
                        // The clock, comment and post tasks only navigate or show a message. The
                        // model is not marked finished here, so the row stays open.
                        ClockListActivity.open($);
                        // 社区评论
                    } else if (taskModel.getAction().equals("post_comment")) {
                        $.alert("\u8bf7\u5230\u9996\u9875->\u793e\u533a->\u9009\u62e9\u4e00\u7bc7\u6587\u7ae0\u7136\u540e\u8fdb\u884c\u8bc4\u8bba\u3002");
                    }else if (taskModel.getAction().equals("create_post")){
                        $.alert("\u8bf7\u5230\u9996\u9875->\u793e\u533a->\u70b9\u51fb\u53f3\u4e0a\u89d2\u76f8\u673a\u8fdb\u884c\u53d1\u5e16\u3002");
                    }else if(taskModel.getAction().equals("store_grade")){
                        // Requires the hosting activity to be a BaseMainActivity. The rating
                        // listener is set after the rating request has started. On success the
                        // host is looked up again as a TaskActivity to update new-user tasks,
                        // rather than this model being marked finished. Failure is ignored.
                        $.getActivity(BaseMainActivity.class).goAppStoreRating();
                        $.getActivity(BaseMainActivity.class).setOnAppStoreRatingListener(new BaseMainActivity.OnAppStoreRatingListener() {
                            @Override
                            public void onSuccess() {
                                $.toast("\u8bc4\u5206\u6210\u529f\uff0c\u589e\u52a0" + taskModel.getExp() + "\u7ecf\u9a8c\u503c\uff01");
                                $.getActivity(TaskActivity.class).updateNewUserTask();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }
            });
        }
        // The image loads for every row, finished or not, into the ImageView behind the
        // ProElement.
        $.imageRequestManager()
                .load(taskModel.getImage())
                .into(holder.ivTaskImage.toView(ImageView.class));
    }

    /**
     * The fields are package-private so the binder in this package can assign and clear them. Each
     * annotation id matches the id the binder looks up.
     */
    public static class TaskViewHolder extends MQRecyclerViewHolder {
        // 任务图片
        @MQBindElement(R.id.iv_task_image)
        ProElement ivTaskImage;
        // 任务名称
        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        // 任务说明
        @MQBindElement(R.id.tv_description)
        ProElement tvDescription;
        @MQBindElement(R.id.btn_do)
        ProElement btnDo;
        // 任务已完成
        @MQBindElement(R.id.tv_finish)
        ProElement tvFinish;

        // 增加的经验
        @MQBindElement(R.id.tv_add_exp)
        ProElement tv_add_exp;

        public TaskViewHolder(MQElement element) {
            super(element);
        }

    }

}
