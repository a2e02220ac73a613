/*
 * Holds a plan that Gson parses from JSON: one TimedTaskBean under the key "TimedTask" and a list
 * of ParamsBean entries under "params". The nested types are plain holders whose getters and
 * setters only read and write their fields. Every class here implements Serializable, so a parsed
 * plan can also go through Java serialization, as long as its list implementation can too.
 * toString joins the timed task and each entry into one text for logging.
 */
package com.re.co.b;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlanC implements Serializable {


    /**
     * The JSON key differs from the field name in case, so Gson fills this field only because of
     * the annotation; without it the key "TimedTask" would be skipped and the field left null.
     */
    @SerializedName("TimedTask")
    private TimedTaskBean timedTask;
    /**
     * With no annotation, Gson reads this from a key spelled exactly "params"; when the key is
     * absent the field stays null, not an empty list.
     */
    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public TimedTaskBean getTimedTask() {
        return timedTask;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public void setTimedTask(TimedTaskBean timedTask) {
        this.timedTask = timedTask;
    }

    @Override
    public String toString() {
        StringBuilder builder=new StringBuilder();

        // A null list is skipped, so the output ends in "params=}". Otherwise each entry adds a
        // newline, so two entries give "params=ParamsBean{...}\nParamsBean{...}\n}".
        if (params!=null){
            for (ParamsBean bean:
                    params) {
                // A null element in the list throws NullPointerException here.
                builder.append(bean.toString()).append("\n");
            }
        }
        return "PlanC{" +
                "timedTask=" + timedTask +
                ", params="+builder.toString()+
                '}';
    }

    /**
     * Each field reads from the JSON key in its annotation rather than from its own name; a key
     * missing from the input leaves the primitive at 0.
     */
    public static class TimedTaskBean implements Serializable {
        @SerializedName("CheckTime_InSecs")
        private long checkTime;
        @SerializedName("TimeLeaveMain_InSecs")
        private long timeLeaveMain;
        @SerializedName("GlobalInterval_InSeconds")
        private long globalInterval;
        @SerializedName("MaxNumPerScreenOn")
        private int maxNumPerScreenOn;
        /**
         * This key holds dots and a plus sign, and the annotation takes it as a literal JSON name,
         * so it is matched exactly as written and is not read as a path.
         */
        @SerializedName("GlobalInterval2.8.2+_InSeconds")
        private long globalInterval282;

        public long getCheckTime() {
            return checkTime;
        }

        public long getGlobalInterval() {
            return globalInterval;
        }

        public long getGlobalInterval282() {
            return globalInterval282;
        }

        public int getMaxNumPerScreenOn() {
            return maxNumPerScreenOn;
        }

        public long getTimeLeaveMain() {
            return timeLeaveMain;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

        public void setGlobalInterval(long globalInterval) {
            this.globalInterval = globalInterval;
        }

        public void setGlobalInterval282(long globalInterval282) {
            this.globalInterval282 = globalInterval282;
        }

        public void setMaxNumPerScreenOn(int maxNumPerScreenOn) {
            this.maxNumPerScreenOn = maxNumPerScreenOn;
        }

        public void setTimeLeaveMain(long timeLeaveMain) {
            this.timeLeaveMain = timeLeaveMain;
        }

        @Override
        public String toString() {
            return "TimedTaskBean{" +
                    "checkTime=" + checkTime +
                    ", globalInterval=" + globalInterval +
                    ", globalInterval282=" + globalInterval282 +
                    ", maxNumPerScreenOn=" + maxNumPerScreenOn +
                    ", timeLeaveMain=" + timeLeaveMain +
                    '}';
        }
    }

    public static class ParamsBean implements Serializable {
        private String name;
        private long funInSeconds;
        private long validTime;
        private int maxTimes;
        private long silenceTime;
        private int totalTime;
        private boolean enabled;
        private int priority;

        public long getFunInSeconds() {
            return funInSeconds;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public long getSilenceTime() {
            return silenceTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public long getValidTime() {
            return validTime;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setFunInSeconds(long funInSeconds) {
            this.funInSeconds = funInSeconds;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setSilenceTime(long silenceTime) {
            this.silenceTime = silenceTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "name='" + name + '\'' +
                    ", funInSeconds=" + funInSeconds +
                    ", validTime=" + validTime +
                    ", maxTimes=" + maxTimes +
                    ", silenceTime=" + silenceTime +
                    ", totalTime=" + totalTime +
                    ", enabled=" + enabled +
                    ", priority=" + priority +
                    '}';
        }
    }
}
