/*
 * Binds alarm rows. Each row shows a time, a repeat-day line, ringtone and music text, a switch
 * and a delete button that appears only on the selected row. Toggling the switch writes the alarm
 * back to DataStore, then schedules or cancels it through AlarmScheduler. The delete button
 * cancels the alarm, removes its stored row and posts a bus event. Only the row whose position
 * equals selectedPosition shows its delete layout, and setSelectedPosition redraws all rows to
 * move it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.AlarmBean;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AlarmAdapter extends ContextRecyclerAdapter<AlarmBean> {
    /**
     * -1 matches no adapter position, so no row shows its delete layout until setSelectedPosition
     * is called.
     */
    private int selectedPosition = -1;

    public AlarmAdapter(Context context, List<AlarmBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Turns a comma-separated list of day numbers into display text. Exactly seven entries return
     * the every-day string. Otherwise each number is looked up with TimeUtil.getWeekdayName and
     * the names are joined with no separator, so "1,3" gives two names side by side. Every token
     * must parse as an int: an empty string splits into one empty token, which Integer.parseInt
     * rejects with NumberFormatException.
     */
    private String formatRepeatDays(Context context, String labelDigits) {
        String[] days = labelDigits.split(",");
        if (days.length == 7) {
            return context.getString(R.string.music_alarm_everyday);
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            int day = Integer.parseInt(days[i]);
            str.append(TimeUtil.getWeekdayName(context, day));
        }
        return str.toString();
    }

    /**
     * Redrawing every row lets the previously selected row hide its delete layout. Passing -1
     * hides it everywhere.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ContextViewHolder holder, final AlarmBean alarmBean, final int position) {
        final CheckBox checkBox = holder.getView(R.id.checkBox);
        final ImageView bg = holder.getView(R.id.alarm_list_item_bg);
        // The listener is attached before setChecked at the end of binding, so that call runs it
        // whenever it changes the box's state, including on recycled rows.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 状态发生改变时处理
                alarmBean.setRepeat(isChecked);
                // The changed bean is persisted first, so the stored alarm is updated before it is
                // scheduled or cancelled.
                DataStore.open().executeTransaction(store -> store.insertOrUpdate(alarmBean));
                if (isChecked) {
                    AlarmScheduler.scheduleAlarm(holder.getItemView().getContext(), alarmBean);
                    bg.setImageResource(R.drawable.bg_item_alarm_open);
                } else {
                    // Alarms are cancelled by their hour value, the same key the delete handler
                    // uses to find the stored row.
                    AlarmScheduler.cancelAlarm(holder.getItemView().getContext(), alarmBean.getHour());
                    bg.setImageResource(R.drawable.bg_item_alarm_close);
                }
            }
        });
        TextView tvTime = holder.getView(R.id.tvTime); // 時間
        // Two zero-padded fields from getMinute and getVolume: values 7 and 5 display as "07:05".
        String strTime = String.format("%02d:%02d", alarmBean.getMinute(), alarmBean.getVolume());
        tvTime.setText(strTime);

        ImageView ivDelay = holder.getView(R.id.iv_delay); // 再生遅延
        // The delay icon follows isVibrate. GONE also removes its space from the row.
        ivDelay.setVisibility(alarmBean.isVibrate() ? View.VISIBLE : View.GONE);

        TextView tv_repeat_day = holder.getView(R.id.tv_repeat_day); // 繰り返す曜日
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the days are
        // shown.
        if (alarmBean.isEnabled()) {
            tv_repeat_day.setVisibility(View.VISIBLE);
            tv_repeat_day.setText(formatRepeatDays(holder.getItemView().getContext(), alarmBean.getLabel()));
        } else {
            tv_repeat_day.setVisibility(View.INVISIBLE);
        }

        TextView tvNote = holder.getView(R.id.tvNote);
        tvNote.setText(alarmBean.getRingtoneUri());

        TextView tv_music_name = holder.getView(R.id.tv_music_name);
        tv_music_name.setText(alarmBean.getMusicTitle());

        checkBox.setChecked(alarmBean.isRepeat());

        // 削除
        FrameLayout layout_delete = holder.getView(R.id.layout_delete);
        // The else branch matters for recycled views, which may still show the layout from an
        // earlier selected row.
        if (position == selectedPosition) {
            layout_delete.setVisibility(View.VISIBLE);
        } else {
            layout_delete.setVisibility(View.GONE);
        }
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click work for the tracing engine and stay
                // paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The scheduled alarm is cancelled before its stored row is removed, and both
                // steps are keyed by the hour value.
                AlarmScheduler.cancelAlarm(context, alarmBean.getHour());
                DataStore ds = DataStore.open();
                // The transaction is begun, committed and closed explicitly. findFirst deletes
                // only the first row with that hour, and a missing row is skipped.
                ds.beginTransaction();
                AlarmBean bean = ds.where(AlarmBean.class)
                        .equalTo("hour", alarmBean.getHour()).findFirst();
                if (bean != null) {
                    bean.deleteFromStore();
                }
                ds.commitTransaction();
                ds.close();
                // Posts a PlaybackEvent with default fields on this tag so subscribers on it are
                // notified after the delete. This adapter's own list is not changed here.
                RxBus.get().post("SERVICE_TO_DELTE", new PlaybackEvent());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
