/*
 * Schedules and cancels exact wall-clock alarms that open AlarmOnRingActivity, and computes when
 * they should fire. computeTriggerTime turns an hour, a minute and an optional list of weekdays
 * into epoch milliseconds. scheduleAlarm passes fields of the bean to computeTriggerTime and
 * registers a PendingIntent whose request code is bean.getHour(); cancelAlarm must get that same
 * value as id to match it. formatDuration is a separate helper that turns a number of seconds into
 * text.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalsario.usicplayer.alarm.AlarmOnRingActivity;
import com.jalsario.usicplayer.bean.AlarmBean;

import java.util.Calendar;

/**
 * 定时闹钟控制类
 */

public class AlarmScheduler {
    
    /**
     * Computes the next trigger time for the given hour and minute, optionally
     * restricted to a comma-separated list of days of the week.
     */
    public static long computeTriggerTime(int hour,int min,String weeks) {
        // Zero doubles as "no candidate yet" in the weekly loop below.
        long triggerTime = 0L;
        long currentTime = System.currentTimeMillis();
         
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        
        // Keeps today's date and changes only the time of day; seconds and milliseconds are zeroed
        // so the alarm lands exactly on the minute.
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,min);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        
        long calTime = calendar.getTimeInMillis();
        //一次
        if (weeks == null) {
             // Null weeks means a one-shot alarm: a time already past today, or exactly now, moves
             // to the same time tomorrow, e.g. now 09:30 with 09:00 gives tomorrow 09:00.
             if (calTime <= currentTime) {
                  calendar.add(Calendar.DATE, 1);
                  triggerTime = calendar.getTimeInMillis();
             } else {
                  triggerTime = calTime;
             }
        } else {
             // Each entry is a Calendar.DAY_OF_WEEK number such as 1 for Sunday or 2 for Monday;
             // an empty or non-numeric entry makes parseInt throw NumberFormatException.
             String[] weekArray = weeks.split(",");
             for(String week : weekArray) {
                  // Moves to that weekday within the calendar's current week and adds seven days
                  // if it has passed. Example: on Tuesday at 10:00 with 08:00 and "2,4", Monday
                  // becomes next Monday while Wednesday stays this week.
                  calendar.set(Calendar.DAY_OF_WEEK, Integer.parseInt(week));
                  calTime = calendar.getTimeInMillis();
                  if (calTime <= currentTime) {
                    calTime += AlarmManager.INTERVAL_DAY * 7;
                  }
                  // Keeps the smallest candidate so the nearest listed day fires first; in the
                  // example above, Wednesday 08:00 wins.
                  if (triggerTime == 0)
                      triggerTime = calTime;
                  else 
                      triggerTime = Math.min(calTime,triggerTime);
             }
        }
          
        return triggerTime;
    }
    
    /**
     * Treats obj as a Long count of seconds, so any other type throws ClassCastException. Leading
     * zero units are dropped and nothing is padded: 3725 gives "1:2:5", 125 gives "2:5", 45 gives
     * "45", and null keeps the default text. The comma flag adds grouping separators to large
     * numbers.
     */
    public static String formatDuration(Object obj) {
        String durationStr = "0秒";
        if (obj != null) {
            Long duration = ((Long)obj).longValue();

            //时间
            Integer hour = (int)(duration / 3600);
            Integer minite = (int)(duration / 60 - hour * 60);
            Integer second = (int)(duration - minite * 60 - hour * 60 * 60);

            if (hour > 0)
                durationStr = String.format("%1$,d:%2$,d:%3$,d", hour, minite, second);
            else if (minite > 0)
                durationStr = String.format("%1$,d:%2$,d", minite, second);
            else
                durationStr = String.format("%1$,d", second);
        }

        return durationStr;
    }
    
    /**
     * Rebuilds the same component and request code used when scheduling; extras are ignored when
     * PendingIntents are matched, so only id has to equal the request code that was used.
     */
    public static void cancelAlarm(Context context,int id) {
         Intent intent = new Intent(context,AlarmOnRingActivity.class);
         PendingIntent pendingIntent = PendingIntent.getActivity(context,id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
         AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
         alarmManager.cancel(pendingIntent);
    }
    
    /**
     * Schedules a one-time alarm that fires after the given delay in milliseconds.
     */
    public static void scheduleAlarmAfter(Context context,long afterTime,
    		AlarmBean bean) {
        Intent intent = new Intent(context,AlarmOnRingActivity.class);
        intent.putExtra("data", bean.getHour());
        
        // The fixed request code 1000 means each call replaces the previous delayed alarm instead
        // of adding another, and cancelAlarm(context, 1000) removes it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
        		1000,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime = System.currentTimeMillis() + afterTime;
        
        // From KitKat on, set() may be deferred and batched with other alarms, so setExact is used
        // to keep the requested time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	alarmManager.setExact(AlarmManager.RTC_WAKEUP,triggerAtTime,pendingIntent);
        } else {        
        	alarmManager.set(AlarmManager.RTC_WAKEUP,triggerAtTime,pendingIntent);
        }
    }
    
    public static void scheduleAlarm(Context context,AlarmBean bean) {
         Intent intent = new Intent(context,AlarmOnRingActivity.class);
         intent.putExtra("data", bean.getHour());
         // Request code bean.getHour() with FLAG_UPDATE_CURRENT: beans that share this value
         // overwrite each other's pending alarm and its extras.
         PendingIntent pendingIntent = PendingIntent.getActivity(context, 
        		 bean.getHour(),intent,PendingIntent.FLAG_UPDATE_CURRENT);
         AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
         long triggerTime = computeTriggerTime(bean.getMinute(),bean.getVolume(),bean.getLabel());
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
           	alarmManager.setExact(AlarmManager.RTC_WAKEUP,triggerTime,pendingIntent);
         } else {        
           	alarmManager.set(AlarmManager.RTC_WAKEUP,triggerTime,pendingIntent);
         }
    }
     
}
