/*
 * Turns text into speech through a cloud service and reports each task to the listener.
 * startSpeechSynthesis builds the request, registers a new OkHttpClient under the task id in
 * taskCalls and hands a SynthesisTask to TaskExecutor. On that worker thread, synthesize posts the
 * JSON through HttpUtils and then reads the reply with TtsResponseAnalyzer as a series of 8-byte
 * headers, each followed by audio. It sends progress, audio segments, warnings and errors as it
 * goes. stopSpeechSynthesis cancels and clears every registered client, while a task that finishes
 * removes its own entry. All access to taskCalls synchronises on the map itself.
 */
package com.huawei.hms.audioeditor.sdk.tts;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.EngineConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.AiDubbingErrorResponse;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.AiDubbingRequest;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.AiDubbingResponseHeader;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.RequestAiDubbingConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.RequestAiDubbingInput;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.soundeffect.EffectUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class SynthesisEngine extends BaseSynthesisEngine {
    /**
     * Replaced on every startSpeechSynthesis call and shared by all tasks; it is a field, but each
     * request object captures its own input.
     */
    private RequestAiDubbingInput aiDubbingInput;
    /**
     * Request-side copy of the settings. setConfig fills its fields, and startSpeechSynthesis
     * overwrites its output format before each request.
     */
    private RequestAiDubbingConfig config;

    /**
     * Maps task id to the client that runs that task, so a stop can cancel each task's calls.
     * Entries are added before a task is queued and removed by the task itself or by
     * stopSpeechSynthesis.
     */
    private final Map<String, OkHttpClient> taskCalls = new HashMap<>();

    public SynthesisEngine() {
        super();
        // Defaults are type 1, pitch 100, sample rate 16000, speed 100 and volume 100. The request
        // config below starts without them, and only setConfig copies such values across.
        engineConfig = new EngineConfig()
                .setType(1)
                .setPitch(100)
                .setSampleRate(16000)
                .setSpeed(100)
                .setVolume(100);
        config = new RequestAiDubbingConfig();
    }

    /**
     * Keeps a reference to the caller's object rather than a copy and mirrors six of its fields
     * into the request config. Changes the caller makes later reach engineConfig but not config
     * until setConfig is called again.
     */
    public void setConfig(EngineConfig config) {
        this.engineConfig = config;
        this.config
                .setType(engineConfig.getType())
                .setPitch(this.engineConfig.getPitch())
                .setSpeed(this.engineConfig.getSpeed())
                .setVolume(this.engineConfig.getVolume())
                .setOutputEncoderFormat(this.engineConfig.getOutputEncoderFormat())
                .setSampleRate(this.engineConfig.getSampleRate());
    }

    /**
     * Returns the live object that synthesize reads, so a change made through it takes effect for
     * tasks already running.
     */
    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    @Override
    public void stopSpeechSynthesis() {
        // The size is read before the lock is taken, so the logged count can differ from the
        // number of tasks actually cancelled.
        SmartLog.i("SynthesisEngine", EffectUtils.startBuilder("stopSpeechSynthesis taskRecording:")
                .append(taskCalls.size()).toString());
        synchronized (taskCalls) {
            for (Map.Entry<String, OkHttpClient> entry : taskCalls.entrySet()) {
                // The id is marked stopped before its client is cancelled, so the worker sees the
                // task as cancelled and its later error reports are dropped by sendErrorResult.
                stoppedTaskIds.add(entry.getKey());
                HttpUtils.getInstance().cancelCall(entry.getValue());
                if (null != listener) {
                    listener.onCancel(entry.getKey());
                }
            }
            // Once the map is cleared, SynthesisTask.run finds no entry and sends no second
            // onCancel.
            taskCalls.clear();
        }
    }

    @Override
    public void startSpeechSynthesis(SynthesisRequest synthesisRequestEvent) {
        SmartLog.d("SynthesisEngine", "startSpeechSynthesis|event=" + synthesisRequestEvent);

        // onStart fires on the caller's thread, before any network work is queued.
        if (null != listener) {
            listener.onStart(synthesisRequestEvent.getTaskId());
        }

        // This changes the shared engineConfig. Every request is sent with output format 0,
        // overriding any value set through setConfig.
        AudioSession.setAudioType(engineConfig.getType());
        engineConfig.setOutputEncoderFormat(0);
        this.config.setOutputEncoderFormat(engineConfig.getOutputEncoderFormat());
        aiDubbingInput = new RequestAiDubbingInput(synthesisRequestEvent.getText(), synthesisRequestEvent.getLanguage());
        // Each request captures the current config object, so a setConfig made after this point
        // still changes the fields of requests not yet serialised.
        AiDubbingRequest aiDubbingRequest = new AiDubbingRequest(aiDubbingInput, this.config);

        OkHttpClient okHttpClient = HttpUtils.getInstance().createHttpClient();
        synchronized (taskCalls) {
            // The client is registered before the task is queued, so a stop that comes in before
            // the task starts still marks and cancels it. A repeated task id replaces the earlier
            // entry.
            taskCalls.put(synthesisRequestEvent.getTaskId(), okHttpClient);
        }
        SynthesisTask speechSynthesisTask = new SynthesisTask(okHttpClient, synthesisRequestEvent, aiDubbingRequest);
        TaskExecutor.getInstance().execute(speechSynthesisTask);
    }

    /**
     * Runs on the worker thread, and the reply is routed three ways. No response ends in an error
     * mapped from NetworkResult's code. A 2xx octet stream is read segment by segment, and other
     * 2xx bodies are parsed as a cloud error. Non-2xx statuses are parsed as a cloud error too, or
     * reported with the HTTP status as the code.
     */
    private void synthesize(OkHttpClient okHttpClient, SynthesisRequest synthesisRequestEvent, AiDubbingRequest aiDubbingRequest) {
        String taskId = synthesisRequestEvent.getTaskId();
        String requestJson;
        try {
            requestJson = aiDubbingRequest.toJson().toString();
            SmartLog.d("SynthesisEngine", "requestJson:" + requestJson);
        } catch (JSONException jsonException) {
            // Serialisation failure and an empty JSON string share code 103, told apart only by
            // the message.
            sendErrorResult(taskId, 103, "get Json string wrong");
            return;
        }
        if (TextUtils.isEmpty(requestJson)) {
            SmartLog.e("SynthesisEngine", "RequestJson is empty");
            sendErrorResult(taskId, 103, "input is empty");
            return;
        }

        long networkStartTime = System.currentTimeMillis();
        NetworkResult networkResult;
        // Parallel requests run at the same time. Other requests lock on this engine, so only one
        // waits for response headers at a time. Body streaming happens after the lock is released.
        if (synthesisRequestEvent.isParallel()) {
            networkResult = HttpUtils.getInstance().postForResult(okHttpClient, "/v1/audioeditor/gateway/ai/emotiontts", requestJson);
        } else {
            synchronized (SynthesisEngine.this) {
                networkResult = HttpUtils.getInstance()
                        .postForResult(okHttpClient, "/v1/audioeditor/gateway/ai/emotiontts", requestJson);
            }
        }
        long networkEndTime = System.currentTimeMillis();
        SmartLog.d("SynthesisEngine", EffectUtils.startBuilder("Network request duration:")
                .append((networkEndTime - networkStartTime)).toString());

        Response response = networkResult.getResponse();
        if (response == null) {
            SmartLog.e("SynthesisEngine", "Speech synthesis request failed!");
            // NetworkResult codes map as 1, 2 and 4 to 198 with different messages, 3 to 104, and
            // 0 (a SocketException while online) to 105.
            switch (networkResult.getErrCode()) {
                case 1:
                    sendErrorResult(taskId, 198, EffectUtils.startBuilder("Failed to receive streams.Reason: ")
                            .append(networkResult.getErrMsg()).toString());
                    break;
                case 2:
                    sendErrorResult(taskId, 198, "the call has already been executed");
                    break;
                case 3:
                    sendErrorResult(taskId, 104, "The network is unavailable.");
                    break;
                case 4:
                    sendErrorResult(taskId, 198, "Socket connection timed out.");
                    break;
                default:
                    sendErrorResult(taskId, 105, "network no response");
                    break;
            }
            return;
        }

        // isSuccessful accepts any 2xx, but postForResult hands back its response for any status,
        // so a non-200 2xx also lands here.
        if (response.isSuccessful()) {
            TtsResponseAnalyzer ttsResponseAnalyzer = new TtsResponseAnalyzer(response);
            if (!ttsResponseAnalyzer.isOctetStream()) {
                // A 2xx reply that is not audio is read as a JSON error; if that fails to yield a
                // numeric code, the generic 199 is reported.
                if (!handleErrorResponse(synthesisRequestEvent, ttsResponseAnalyzer)) {
                    sendErrorResult(synthesisRequestEvent.getTaskId(), 199, "Unknown Error.");
                }
                response.close();
                return;
            }

            AiDubbingResponseHeader previousHeader = null;

            boolean isComplete = false;

            try {
                // index numbers the segments sent to listeners and starts at -1, so the first pass
                // is 0. The format 0 branch advances it further while splitting the first reply.
                int index = -1;
                boolean isEnd = false;
                // Set once the bandwidth warning has been sent.
                boolean firstAudio = false;
                int startIdx = 0;
                int endIdx = 0;
                // True while the next segment is the first one of a group.
                boolean groupMode = true;
                byte[] lastBytes = null;
                // Each pass reads one 8-byte header and then, on the normal path, that header's
                // replyLen audio bytes. The loop ends when a header has hasMore 0 or when the task
                // is cancelled between passes.
                while (!isEnd && !isTaskCancelled(taskId)) {
                    index++;
                    if (index == 0) {
                        // Report the start only when the first response arrives.
                        Bundle startBundle = new Bundle();
                        startBundle.putBoolean("playExter", synthesisRequestEvent.isPlayExternal());
                        sendProgress(synthesisRequestEvent.getTaskId(), 0, startBundle);
                    }
                    AiDubbingResponseHeader responseHeader = ttsResponseAnalyzer.readReplyHeader();

                    // For a bad segment, error 102 is reported and the loop moves straight to the
                    // next header without reading this segment's audio bytes; hasMore alone
                    // decides whether it goes on.
                    if (responseHeader.getErrCode() != 0
                            || responseHeader.getReplyType() != 0) {
                        SmartLog.e("SynthesisEngine","Error happened during processing this request: getErrCode="
                                + responseHeader.getErrCode() + " getReplyType = " + responseHeader.getReplyType());
                        sendErrorResult(taskId, 102, "An audio segment is abnormal.");
                        isEnd = responseHeader.getHasMore() == 0;
                        continue;
                    }
                    // A new text range starts whenever the start or length differs from the
                    // previous header. Example: start 10, length 5 gives startIdx 10 and endIdx
                    // 15, and progress code 2 is sent with them unless playback is external.
                    if (previousHeader == null || responseHeader.getTextStartIndex() != previousHeader.getTextStartIndex()
                            || responseHeader.getTextLen() != previousHeader.getTextLen()) {
                        startIdx = responseHeader.getTextStartIndex();
                        endIdx = responseHeader.getTextStartIndex() + responseHeader.getTextLen();
                        SmartLog.i("SynthesisEngine", "TtsResponseHeader start=" + responseHeader.getTextStartIndex() + " len = " + responseHeader.getTextLen());
                        if (!synthesisRequestEvent.isPlayExternal()) {
                            Bundle groupStartBundle = new Bundle();
                            groupStartBundle.putInt("startIndex", startIdx);
                            groupStartBundle.putInt("endIndex", endIdx);
                            groupStartBundle.putBoolean("playExter", synthesisRequestEvent.isPlayExternal());
                            sendProgress(taskId, 2, groupStartBundle);
                        }
                        previousHeader = responseHeader;
                    }
                    // startSpeechSynthesis sets the format to 0 before every request, so case 1
                    // runs only if engineConfig is replaced through setConfig or changed through
                    // getEngineConfig after that point.
                    switch (engineConfig.getOutputEncoderFormat()) {
                        case 1: {
                            // It is necessary to transfer the last audio of the previous audio segment to the next audio segment.
                            if (synthesisRequestEvent.getLanguage().equals("chinese") || synthesisRequestEvent.getLanguage().equals("english")) {
                                byte[] currentBytes = ttsResponseAnalyzer.readAudioBytes(responseHeader.getReplyLen());
                                sendAudioSegment(synthesisRequestEvent,
                                    currentBytes, 9, startIdx, endIdx, index);
                                break;
                            }

                            // For other languages, the last 432 bytes of each segment are
                            // prepended to the next one. The carry starts as 432 zero bytes and is
                            // replaced only when a segment is longer than 432. Example: a first
                            // segment of 1000 bytes is sent whole and keeps bytes 568 to 999; a
                            // next segment of 800 is sent as 432 + 800 = 1232 bytes and keeps
                            // bytes 368 to 799.
                            if (groupMode) {
                                groupMode = false;
                                lastBytes = new byte[432];

                                byte[] currentBytes = ttsResponseAnalyzer.readAudioBytes(responseHeader.getReplyLen());
                                if (currentBytes.length > 432) {
                                    byte[] useBytes = new byte[432];
                                    System.arraycopy(
                                            currentBytes,
                                            currentBytes.length - 432,
                                            useBytes, 0, 432);
                                    lastBytes = useBytes;
                                }
                                sendAudioSegment(synthesisRequestEvent,
                                    currentBytes, 9, startIdx, endIdx, index);
                            } else {
                                byte[] currentBytes = ttsResponseAnalyzer.readAudioBytes(responseHeader.getReplyLen());

                                byte[] mergedBytes = new byte[lastBytes.length + currentBytes.length];
                                System.arraycopy(lastBytes, 0, mergedBytes, 0, lastBytes.length);
                                System.arraycopy(currentBytes, 0, mergedBytes, lastBytes.length, currentBytes.length);

                                lastBytes = new byte[432];
                                if (currentBytes.length > 432) {
                                    System.arraycopy(
                                            currentBytes,
                                            currentBytes.length - 432,
                                            lastBytes, 0, 432);
                                }
                                sendAudioSegment(synthesisRequestEvent,
                                        mergedBytes,
                                        9, startIdx, endIdx, index);
                                // The carry is cleared and first-segment mode restored only at the
                                // end of the stream, not when the text range changes.
                                if (responseHeader.getHasMore() == 0) {
                                    lastBytes = null;
                                    groupMode = true;
                                }
                            }
                        }
                        break;
                        case 0: {
                            // On the first reply, the audio is cut into 2000-byte frames, each
                            // with its own index. Example: replyLen 4500 gives frames at indexes 0
                            // and 1, then 500 bytes at index 2. If replyLen is an exact multiple
                            // such as 4000, the final read is 0 bytes and an empty segment is
                            // still sent.
                            if (index == 0) {
                                // Split the first reply into 2000-byte frames.
                                int len = 2000;
                                int lastLen = responseHeader.getReplyLen() % len;
                                int rangeNum = responseHeader.getReplyLen() / len;
                                for (int frame = 0; frame < rangeNum; frame++) {
                                    byte[] readBytes = ttsResponseAnalyzer.readAudioBytes(len);
                                    sendAudioSegment(
                                            synthesisRequestEvent,
                                            readBytes,
                                            2,
                                            startIdx, endIdx, index);
                                    index++;
                                }
                                byte[] readBytes = ttsResponseAnalyzer.readAudioBytes(lastLen);
                                sendAudioSegment(
                                        synthesisRequestEvent,
                                        readBytes,
                                        2,
                                        startIdx, endIdx, index);
                            } else {
                                // The timing covers the blocking read, so it measures how long the
                                // network took to deliver this segment.
                                long readAudioStartTime = System.currentTimeMillis();
                                // It needs to estimate the current network speed.
                                byte[] readBytes = ttsResponseAnalyzer.readAudioBytes(responseHeader.getReplyLen());

                                long readAudioEndTime = System.currentTimeMillis();
                                if (!firstAudio) {
                                    // 32000 bytes are taken as one second of audio. Example: 16000
                                    // bytes give 500 ms, and if the read took longer, bandwidth
                                    // counts as insufficient.
                                    int audioDuration = readBytes.length * 1000 / 32000;
                                    long realReadDuration = readAudioEndTime - readAudioStartTime;
                                    boolean isBusy = audioDuration < realReadDuration;
                                    if (isBusy) {
                                        SmartLog.w("SynthesisEngine", "The current bandwidth is insufficient.audioDuration[" + audioDuration + "],requestDuration[" + realReadDuration + "]");
                                    }
                                    if (isBusy) {
                                        if (listener != null) {
                                            listener.onWarning(taskId, 113001, "Insufficient network bandwidth");
                                        }
                                        // The flag is set only after a warning, so the check
                                        // repeats on every later segment until warning 113001 has
                                        // been sent once.
                                        firstAudio = true;
                                    }
                                }

                                sendAudioSegment(
                                        synthesisRequestEvent,
                                        readBytes,
                                        2, startIdx, endIdx, index);
                            }
                        }
                        break;
                    }

                    if (responseHeader.getHasMore() == 0) {
                        isEnd = true;
                    } else {
                        isEnd = false;
                    }
                    SmartLog.d("SynthesisEngine", "Has more segment? " + !isEnd);
                }
                // A task cancelled after its last segment was read still counts as complete. An
                // IOException skips this line, leaving isComplete false, so the end bundle reports
                // an interruption.
                isComplete = !isTaskCancelled(taskId) || isEnd;
            } catch (IOException e) {
                SmartLog.e("SynthesisEngine", EffectUtils.startBuilder("while getting the buffer, catch an exception: ")
                        .append(e.getClass().getSimpleName()).append(" ").append(e.getMessage()).toString());
                sendErrorResult(taskId, 100, "An I/O exception occurred when parsing audio streams.");
            }

            Bundle endBundle = new Bundle();
            endBundle.putBoolean("interrupted", !isComplete);
            endBundle.putBoolean("playExter", synthesisRequestEvent.isPlayExternal());
            // Progress code 1 is sent on every path through the audio branch, including after an
            // I/O error, and carries whether the stream was interrupted.
            sendProgress(synthesisRequestEvent.getTaskId(), 1, endBundle);
        } else {
            if (!handleErrorResponse(synthesisRequestEvent, new TtsResponseAnalyzer(response))) {
                SmartLog.e("SynthesisEngine", EffectUtils.startBuilder("HTTP ERROR:").append(response.code()).toString());
                sendErrorResult(synthesisRequestEvent.getTaskId(), response.code(), "http error.");
            }
        }

        // Closes the response on the audio and non-2xx paths. The non-audio 2xx path closes it
        // before its early return.
        response.close();
    }

    /**
     * Returns true only when a cloud error code was parsed and reported. It returns false for a
     * body that is not JSON, a read failure or a non-numeric retCode, leaving the fallback error
     * to the caller. It reads the whole body, so it can be called only once per response.
     */
    private boolean handleErrorResponse(SynthesisRequest synthesisRequestEvent, TtsResponseAnalyzer ttsResponseAnalyzer) {
        String taskId = synthesisRequestEvent.getTaskId();
        try {
            AiDubbingErrorResponse ttsErrorResponse = ttsResponseAnalyzer.parseErrorResponse();
            SmartLog.d("SynthesisEngine", new StringBuilder().append("TtsErrorResponse is ").append(ttsErrorResponse).toString());
            if (ttsErrorResponse != null) {
                SmartLog.e("SynthesisEngine","Cloud error code = "+ttsErrorResponse.getRetCode());
                sendErrorResult(taskId, Integer.parseInt(ttsErrorResponse.getRetCode()), ttsErrorResponse.getRetMsg());
                return true;
            } else {
                SmartLog.e("SynthesisEngine", "Unresolvable error.");
            }
        } catch (IOException ioException) {
            SmartLog.e("SynthesisEngine",
                    EffectUtils.startBuilder("getErrResponse failed")
                            .append(ioException.getMessage()).toString());
        } catch (NumberFormatException numberFormatException) {
            SmartLog.e("SynthesisEngine", "The error code returned by the cloud cannot be identified.");
        }
        return false;
    }

    /**
     * Errors are dropped when no listener is set or the task has been stopped, so a cancelled task
     * reports only its onCancel.
     */
    private void sendErrorResult(String taskId, int errorCode, String errorMessage) {
        if (listener == null) {
            SmartLog.w("SynthesisEngine", "sendErrorResult listener has been clear");
            return;
        }
        if (isTaskCancelled(taskId)) {
            return;
        }
        listener.onError(taskId, errorCode, errorMessage);
    }

    /**
     * Carries one task's client and request to the executor thread. It is an inner class, so it
     * shares the engine's listener, taskCalls and synthesize.
     */
    public class SynthesisTask implements Runnable {
        private OkHttpClient okHttpClient;
        private SynthesisRequest synthesisRequestEvent;
        private String taskId;
        private AiDubbingRequest aiDubbingRequest;

        public SynthesisTask(OkHttpClient okHttpClient,
                             SynthesisRequest synthesisRequestEvent,
                             AiDubbingRequest aiDubbingRequest) {
            this.okHttpClient = okHttpClient;
            this.synthesisRequestEvent = synthesisRequestEvent;
            this.taskId = synthesisRequestEvent.getTaskId();
            this.aiDubbingRequest = aiDubbingRequest;
        }

        @Override
        public void run() {
            // A task stopped while still queued never sends its request.
            if (isTaskCancelled(taskId)) {
                return;
            }
            synthesize(okHttpClient, synthesisRequestEvent, aiDubbingRequest);

            // A task still registered after synthesize returns has its client cancelled and removed.
            // Only a cancelled task gets onCancel; one that finished normally does not. Tasks cleared
            // by stopSpeechSynthesis were already notified there.
            synchronized (taskCalls) {
                if (taskCalls.containsKey(taskId)) {

                    if (listener != null && isTaskCancelled(taskId)) {
                        listener.onCancel(taskId);
                    }

                    // The client is looked up again under the lock and cancelled before removal,
                    // so no call on it stays alive after the task ends.
                    HttpUtils.getInstance().cancelCall(taskCalls.get(taskId));
                    taskCalls.remove(taskId);
                }
            }
        }
    }
}
