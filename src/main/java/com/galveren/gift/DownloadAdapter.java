/*
 * Binds a list of download tasks to rows that show a game's logo, details and one action button.
 * getView recycles rows through a DownloadViewHolder kept in each row's tag and fills the text
 * fields from the task. It labels the button from TaskStatusHelper's state code and shows a
 * percentage from DownloadController's byte counts while the state is 2. Button clicks are not
 * handled here; they are forwarded to the DownloadListener set by the owner.
 */
package com.galveren.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.downloader.DownloadController;
import com.galveren.downloader.TaskInfo;
import com.galveren.downloader.TaskStatusHelper;
import com.galveren.utils.ImageLoader;
import com.galveren.utils.ResourceUtils;

import java.math.BigDecimal;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    private Context context;
    private List<TaskInfo> tasks;
    private DownloadListener listener;

    public DownloadAdapter(Context context, List<TaskInfo> taskInfos) {
        this.context = context;
        this.tasks = taskInfos;
    }

    /**
     * Expects a non-null list and a position below getCount. The adapter keeps the caller's list
     * object itself, so later changes to it show on the next refresh.
     */
    public TaskInfo getTask(int position) {
        return tasks.get(position);
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return getTask(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on every getView call to the holder of the row being bound; it carries nothing
     * from one row to the next.
     */
    private DownloadViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so the layout is inflated and a new
        // holder is attached as its tag. Otherwise the tag is reused, which requires every
        // recycled view to come from this adapter.
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtils.getLayoutId(context, "wqyx_item_more_game"), null);
            holder = new DownloadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        ImageLoader.loadImage(context, getTask(position).getPicUrl(), holder.logo);
        holder.name.setText(getTask(position).getGameName());
        holder.type.setText(getTask(position).getType());
        holder.size.setText(getTask(position).getGameSize());
        holder.downloads.setText(getTask(position).getUploadNum());
        holder.intro.setText(getTask(position).getGameIntro());

        // Set on every bind, so a recycled row's button targets its current position rather than
        // the one it was created for. Without a listener a click does nothing.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.download(getTask(position));
                }
            }
        });

        int status = TaskStatusHelper.resolveTaskState(context, getTask(position));

        long downloadedSize = DownloadController.getDownloadedBytes(getTask(position));
        long totalSize = DownloadController.getTotalBytes(getTask(position));

        double percent = 0;
        int percentInt = 0;
        // A total of zero bytes leaves the percentage at 0 and skips the division. Example: 1,000
        // of 3,000 bytes gives 33.333…, rounded half-up to 33.33 and shown as "33.33%".
        if (totalSize != 0) {
            percent = new BigDecimal(downloadedSize * 1.0 / (totalSize * 1.0) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();    //计算百分比
            percentInt = (int) Math.round(percent);
        }

        // State codes map to labels: 1 wait, 2 the live percentage, 3 continue, 5 install, 6
        // enter, 7 download. Code 4 and any other value fall through to continue, the same as 3.
        switch (status) {
            case 1:
                holder.downloadButton.setText("等待");
                break;
            case 2:
                holder.downloadButton.setText("" + percent + "%");            //动态刷新所需要显示的内容
                break;
            case 3:
                holder.downloadButton.setText("继续");
                break;
            case 5:
                holder.downloadButton.setText("安装");
                break;
            case 6:
                holder.downloadButton.setText("进入");
                break;
            case 7:
                holder.downloadButton.setText("下载");
                break;
            default:
                holder.downloadButton.setText("继续");
                break;
        }

        return convertView;

    }

    /**
     * An inner class so it can use the adapter's context to look up view ids by name through
     * ResourceUtils.
     */
    public class DownloadViewHolder {
        ImageView logo;
        TextView name;
        TextView type;
        TextView size;
        TextView downloads;
        Button downloadButton;
        TextView intro;

        public DownloadViewHolder(View parentView) {
            logo = parentView.findViewById(ResourceUtils.getViewId(context, "iv_logo"));
            name = parentView.findViewById(ResourceUtils.getViewId(context, "tv_name"));
            type = parentView.findViewById(ResourceUtils.getViewId(context, "tv_game_type"));
            size = parentView.findViewById(ResourceUtils.getViewId(context, "tv_game_size"));
            downloads = parentView.findViewById(ResourceUtils.getViewId(context, "tv_game_downloads"));
            downloadButton = parentView.findViewById(ResourceUtils.getViewId(context, "btn_download"));
            intro = parentView.findViewById(ResourceUtils.getViewId(context, "tv_game_introduce"));
        }
    }

    /**
     * Receives the task of the row whose button was pressed.
     */
    public interface DownloadListener {
        void download(TaskInfo taskInfo);
    }
}
