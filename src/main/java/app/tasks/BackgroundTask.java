/*
 * Wraps many unrelated jobs in one Runnable, so each can be posted to a handler, an executor or a
 * thread as a single object. A task code, a target and a payload are fixed when the task is built.
 * run() switches on the code and casts the target and payload to the types that branch expects, so
 * a mismatched pair fails with a ClassCastException only when the task runs. The branches cover
 * audio and network setup, media3 player, HLS, DRM and analytics callbacks, RTSP message parsing
 * and socket writes, binding a local proxy service, reacting to changed live-TV settings, sizing a
 * title view, and restoring a preferences backup. Instances hold no state of their own beyond
 * these three final fields.
 */
package app.tasks;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.DecoderAudioRendererAccess;
import androidx.media3.exoplayer.analytics.AnalyticsAccess;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import app.audio.OwnerRef;
import app.bridge.ApiBridge;
import app.bridge.MainTaskRunner;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.ParserException;
import androidx.media3.common.Timeline;
import app.dispatch.RtspResponse;
import app.dispatch.StringHelper;
import app.dispatch.TaskRunner;
import app.dns.DnsHolder;
import app.errors.RtspRequestException;
import app.fileio.FileUtils;
import app.fileio.HttpUtils;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistAccess;
import app.live.ActionRunnable;
import app.live.ChannelListAdapter2;
import app.live2.ChannelPopup;
import app.live2.FocusHandler;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.media.SourceItemClickListener;
import app.media3.MediaHolder;
import app.media4.DohConfig;
import app.media4.SubtitleUtil;
import app.media4.TbsManager;
import url.UriParts;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.ListenerAdapter;
import app.player.exo.ListUpdater;
import app.player.exo.PxpConnection;
import app.render.SurfaceRenderViewFactory;
import app.util.ProgressListener;
import app.rtsp.PendingRequest;
import app.rtsp.RtpInfoParser;
import app.rtsp.RtspMessages;
import app.rtsp.RtspRange;
import app.rtsp.RtspSession;
import app.rtsp.SessionId;
import app.rtsp.StreamWriter;
import app.rtsp.UnsupportedTransportException;
import app.rtsp.UriUtil;
import app.media2.DelegateHolder;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ConditionVariable;
import app.tasks2.TaskHost;
import app.tasks2.ReceiverDispatch;
import app.tasks2.ResultConsumer;
import app.tasks2.Session;
import androidx.media3.common.util.Util;

import playback.events.SourceEvent;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import playback.source.SourceResolver;

import androidx.appcompat.app.s_2;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.forcetech.service.PxpUtil;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.orhanobut.hawk.Hawk;
import com.quickjs.QuickJS;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@link #taskType}; {@link #target} and {@link #payload}
 * carry the objects that work acts on.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Picks the branch of run(). Codes 0 to 28 each have their own case, and any other code falls
     * to the default branch, which restores a backup.
     */
    public final int taskType;
    /**
     * Secondary object for the task, cast in run() according to taskType. Examples are a
     * ConditionVariable for code 0, a byte array for code 23 and a backup folder name for the
     * default branch.
     */
    public final Object payload;
    /**
     * Object the task acts on, also cast per branch in run(). The Context constructor always
     * stores its context here, which suits the branches that cast the target to Context.
     */
    public final Object target;

    /**
     * The argument order is the reverse of the (Object, Object, int) constructor: here the first
     * argument becomes the payload and the context becomes the target. Swapping the two
     * constructors would hand every branch the wrong objects.
     */
    public BackgroundTask(Object obj, Context context, int taskType) {
        this.taskType = taskType;
        this.payload = obj;
        this.target = context;
    }

    /** Handles one RTSP message: either a response to a pending request or a request from the server. */
    private final void handleRtspResponse() {
        // The target is an OwnerRef whose own target is the session. The same OwnerRef receives
        // every per-method success callback below, such as onDescribeResponse and onPlayResponse.
        OwnerRef callbacks = (OwnerRef) this.target;
        final ImmutableList list = (ImmutableList) this.payload;
        final RtspSession rtspSession = (RtspSession) callbacks.target;
        // The raw lines go to the session before any parsing. Because of this order, a message
        // that later fails a checkArgument or a number parse has already been passed on.
        RtspSession.notifyMessage(rtspSession, list);
        Pattern requestLinePattern = RtspMessages.requestLinePattern;
        // The first line chooses the branch. A match against the status-line pattern is treated as
        // the server's reply to one of our requests. Anything else must match the request-line
        // pattern, or checkArgument throws IllegalArgumentException out of run().
        if (RtspMessages.statusLinePattern.matcher((CharSequence) list.get(0)).matches()) {
            // Response: status line, headers, empty line, body.
            Matcher statusMatcher = RtspMessages.statusLinePattern.matcher((CharSequence) list.get(0));
            Assertions.checkArgument(statusMatcher.matches());
            String statusText = statusMatcher.group(1);
            statusText.getClass();
            int statusCode = Integer.parseInt(statusText);
            // The first empty line separates headers from body, and checkArgument rejects a
            // message with no blank line (-1) or with no status line before it (0). For example,
            // the lines ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] give index 2, the header list
            // ["CSeq: 3"] and the body "v=0".
            int emptyLineIndex = list.indexOf("");
            Assertions.checkArgument(emptyLineIndex > 0);
            List headerLines = list.subList(1, emptyLineIndex);
            DelegateHolder headersBuilder = new DelegateHolder(15);
            headersBuilder.addHeaders(headerLines);
            ProgressListener parsedHeaders = new ProgressListener(headersBuilder);
            // Body lines after the blank line are joined back with the protocol's line separator,
            // so a multi-line description keeps its line structure.
            String messageBody = com.google.common.base.Joiner.on(RtspMessages.lineSeparator).join(list.subList(emptyLineIndex + 1, list.size()));
            final RtspResponse response = new RtspResponse(statusCode, parsedHeaders, messageBody);
            final String body = (String) response.second;
            final ProgressListener headers = (ProgressListener) response.first;
            // CSeq ties the reply to the request that produced it. A reply without it fails
            // checkNotNull, and a non-numeric value throws NumberFormatException; neither is
            // caught in this method.
            String cseqText = headers.get("CSeq");
            Assertions.checkNotNull(cseqText);
            int cseq = Integer.parseInt(cseqText);
            // A reply whose CSeq has no pending entry is dropped without any callback. Otherwise
            // the entry is removed before handling, so a second reply carrying the same CSeq also
            // finds nothing and is dropped.
            PendingRequest pendingRequest = (PendingRequest) RtspSession.pendingRequests(rtspSession).get(cseq);
            if (pendingRequest != null) {
                RtspSession.pendingRequests(rtspSession).remove(cseq);
                int status = response.number;
                int method = pendingRequest.method;
                Exception error;
                // Inside the labelled block every success and handled error path returns. Only a
                // ParserException or an IllegalArgumentException leaves it with error set, and
                // that ends in the single dispatchError call after the block.
                failed:
                {
                    try {
                        String redirectLocation;
                        try {
                            // For status 200 the method code of the pending request picks the
                            // callback. Codes 1, 3, 7, 8, 9, 11 and 12 need no callback and simply
                            // return. An unknown code throws IllegalStateException, which is not
                            // caught by either handler here.
                            if (status == 200) {
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        return;
                                    case 2:
                                        String contentType = headers.get("Content-Type");
                                        // The description body may point to another source. When a
                                        // source is found, the switch is left with its address as
                                        // redirectLocation and it is followed like a 3xx Location.
                                        // Only when none is found is the redirect counter reset
                                        // and the body parsed for onDescribeResponse.
                                        Uri smilSource = RtspSession.findSmilSource(RtspSession.uri(rtspSession), body, contentType);
                                        if (smilSource == null) {
                                            rtspSession.smilRedirectCount = 0;
                                            callbacks.onDescribeResponse(new OwnerRef(headers, UriUtil.parse(body), 14));
                                            return;
                                        }
                                        Log.i("Ku9Rtsp", "smil src " + smilSource);
                                        redirectLocation = smilSource.toString();
                                        break;
                                    case 4:
                                        // The Public header's method list is parsed and wrapped
                                        // for onOptionsResponse. A missing header yields null from
                                        // get(), and that null is passed to the parser unchanged.
                                        callbacks.onOptionsResponse(new SourceItemClickListener(RtspMessages.parsePublicHeader(headers.get("Public"))));
                                        return;
                                    case 5:
                                        callbacks.onPauseResponse();
                                        return;
                                    case 6:
                                        String rangeText = headers.get("Range");
                                        // With no Range header the session gets RtspRange.DEFAULT,
                                        // so a PLAY-style reply still produces a range for
                                        // onPlayResponse.
                                        RtspRange range = rangeText == null ? RtspRange.DEFAULT : RtspRange.parse(rangeText);
                                        ImmutableList rtpTimings;
                                        // A malformed or absent RTP-Info header does not fail the
                                        // reply; the timing list is simply empty. In contrast, a
                                        // bad Range header throws and goes through the failed
                                        // block.
                                        try {
                                            String rtpInfo = headers.get("RTP-Info");
                                            rtpTimings = rtpInfo == null ? ImmutableList.of() : RtpInfoParser.parse(RtspSession.uri(rtspSession), rtpInfo);
                                        } catch (ParserException unused) {
                                            rtpTimings = ImmutableList.of();
                                        }
                                        callbacks.onPlayResponse(new OwnerRef(range, rtpTimings));
                                        return;
                                    case 10:
                                        String sessionHeader = headers.get("Session");
                                        String transportHeader = headers.get("Transport");
                                        // Both Session and Transport are required, and a missing
                                        // one throws ParserException, which is reported as an
                                        // RtspRequestException. Only the Session value is parsed
                                        // and passed on; Transport is checked for presence alone.
                                        if (sessionHeader == null || transportHeader == null) {
                                            throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null);
                                        }
                                        SessionId sessionId = RtspMessages.parseSessionHeader(sessionHeader);
                                        callbacks.onSetupResponse(new ListenerAdapter(sessionId));
                                        return;
                                    default:
                                        throw new IllegalStateException();
                                }
                            } else if (status == 401) {
                                // Credentials are retried at most once per session. The retry
                                // happens only when user info exists and no challenge has been
                                // seen yet; a later 401, or any 401 without user info, goes to
                                // dispatchError with the method name and status.
                                if (rtspSession.authUserInfo != null && !rtspSession.receivedAuthorizationRequest) {
                                    headers.getClass();
                                    String headerName = ProgressListener.normalizeName("WWW-Authenticate");
                                    ImmutableList authenticateHeaders = headers.headers.get(headerName);
                                    if (authenticateHeaders.isEmpty()) {
                                        throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Each challenge is parsed in turn, and the parsed value
                                    // overwrites authenticationInfo each time. The loop stops
                                    // early at the first one with mechanism 2, otherwise the last
                                    // is kept. With three challenges where only the second has
                                    // mechanism 2, the second is kept.
                                    for (int index = 0; index < authenticateHeaders.size(); index++) {
                                        rtspSession.authenticationInfo = RtspMessages.parseAuthenticationInfo((String) authenticateHeaders.get(index));
                                        if (rtspSession.authenticationInfo.mechanism == 2) {
                                            break;
                                        }
                                    }
                                    // The previous request is resent with the stored challenge.
                                    // The flag set right after is what makes the next 401 fall
                                    // through to an error instead of retrying again.
                                    rtspSession.messageSender.retry();
                                    rtspSession.receivedAuthorizationRequest = true;
                                    return;
                                }
                                RtspSession.dispatchError(rtspSession, new RtspRequestException(RtspMessages.methodName(method) + " " + status));
                                return;
                            } else if (status == 461) {
                                String message = RtspMessages.methodName(method) + " " + status;
                                // The original request must carry a Transport header, or
                                // checkNotNull throws NullPointerException. Method 10 with a
                                // Transport lacking "TCP" is reported as
                                // UnsupportedTransportException; every other 461 becomes an
                                // RtspRequestException.
                                String transport = pendingRequest.headers.get("Transport");
                                Assertions.checkNotNull(transport);
                                RtspSession.dispatchError(rtspSession, method == 10 && !transport.contains("TCP") ? new UnsupportedTransportException(message) : new RtspRequestException(message));
                                return;
                            } else if (status == 301 || status == 302) {
                                // A redirect moves the state to 0 unless it is -1, which is left
                                // untouched. A missing Location is reported through the session
                                // info listener with a message and no exception. Otherwise control
                                // falls out of the try to the redirect call below.
                                if (rtspSession.rtspState != -1) {
                                    rtspSession.rtspState = 0;
                                }
                                redirectLocation = headers.get("Location");
                                if (redirectLocation == null) {
                                    RtspSession.sessionInfoListener(rtspSession).onError("Redirection without new location.", null);
                                    return;
                                }
                            } else {
                                RtspSession.dispatchError(rtspSession, new RtspRequestException(RtspMessages.methodName(method) + " " + status));
                                return;
                            }
                        } catch (ParserException e) {
                            error = e;
                            break failed;
                        }
                        try {
                            // Reached only with a location from a description body or from a 3xx
                            // Location header. An IOException while redirecting is reported as an
                            // RtspRequestException rather than thrown.
                            RtspSession.redirect(rtspSession, redirectLocation);
                        } catch (IOException e) {
                            RtspSession.dispatchError(rtspSession, new RtspRequestException(e));
                        }
                        return;
                    } catch (IllegalArgumentException e) {
                        error = e;
                    }
                }
                // Reached only after a ParserException or an IllegalArgumentException inside the
                // labelled block. The cause is wrapped so the session sees a single exception
                // type.
                RtspSession.dispatchError(rtspSession, new RtspRequestException(error));
            }
        } else {
            // Request from the server: answered with 405 Method Not Allowed.
            Matcher requestMatcher = RtspMessages.requestLinePattern.matcher((CharSequence) list.get(0));
            // Method name and URI are parsed here, so a malformed value throws before any reply is
            // built. Their results are not kept, and the reply does not depend on them.
            Assertions.checkArgument(requestMatcher.matches());
            String methodText = requestMatcher.group(1);
            methodText.getClass();
            RtspMessages.parseMethod(methodText);
            String uriText = requestMatcher.group(2);
            uriText.getClass();
            Uri.parse(uriText);
            int emptyLineIndex = list.indexOf("");
            Assertions.checkArgument(emptyLineIndex > 0);
            List headerLines = list.subList(1, emptyLineIndex);
            DelegateHolder requestHeadersBuilder = new DelegateHolder(15);
            requestHeadersBuilder.addHeaders(headerLines);
            ProgressListener requestHeaders = requestHeadersBuilder.build();
            com.google.common.base.Joiner.on(RtspMessages.lineSeparator).join(list.subList(emptyLineIndex + 1, list.size()));
            // The server's CSeq is mandatory. Without it getClass() throws NullPointerException,
            // and no reply is sent.
            String cseqText = requestHeaders.get("CSeq");
            cseqText.getClass();
            int cseq = Integer.parseInt(cseqText);
            RtspResponse messageSender = rtspSession.messageSender;
            RtspSession senderSession = (RtspSession) messageSender.second;
            // The reply status is fixed at 405 with an empty body. Its headers carry the sender
            // session's user agent, its session id and the server's own CSeq, so the server can
            // match the reply.
            RtspResponse reply = new RtspResponse(405, new DelegateHolder(senderSession.userAgent, senderSession.sessionId, cseq).build(), "");
            ProgressListener replyHeaders = (ProgressListener) reply.first;
            Assertions.checkArgument(replyHeaders.get("CSeq") != null);
            ImmutableList.Builder replyLines = ImmutableList.builder();
            int replyStatus = reply.number;
            String reasonPhrase;
            // Maps a status code to its reason phrase for the status line. Only the listed codes
            // are accepted, and any other throws IllegalArgumentException; with the fixed 405
            // above the phrase is always "Method Not Allowed".
            switch (replyStatus) {
                case 200:
                    reasonPhrase = "OK";
                    break;
                case 301:
                    reasonPhrase = "Move Permanently";
                    break;
                case 302:
                    reasonPhrase = "Move Temporarily";
                    break;
                case 400:
                    reasonPhrase = "Bad Request";
                    break;
                case 401:
                    reasonPhrase = "Unauthorized";
                    break;
                case 404:
                    reasonPhrase = "Not Found";
                    break;
                case 405:
                    reasonPhrase = "Method Not Allowed";
                    break;
                case 454:
                    reasonPhrase = "Session Not Found";
                    break;
                case 455:
                    reasonPhrase = "Method Not Valid In This State";
                    break;
                case 456:
                    reasonPhrase = "Header Field Not Valid";
                    break;
                case 457:
                    reasonPhrase = "Invalid Range";
                    break;
                case 461:
                    reasonPhrase = "Unsupported Transport";
                    break;
                case 500:
                    reasonPhrase = "Internal Server Error";
                    break;
                case 505:
                    reasonPhrase = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            // Builds the reply line by line: the status line, one "Name: value" line per header
            // value, a blank line, then the body. For CSeq 7 the lines are "RTSP/1.0 405 Method
            // Not Allowed", "CSeq: 7" plus the other headers, "" and "".
            replyLines.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", replyStatus, reasonPhrase));
            ImmutableListMultimap replyHeaderMap = replyHeaders.headers;
            Iterator iterator = replyHeaderMap.keySet().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                ImmutableList values = replyHeaderMap.get(name);
                for (int index = 0; index < values.size(); index++) {
                    replyLines.add(Util.formatInvariant("%s: %s", name, values.get(index)));
                }
            }
            replyLines.add("");
            replyLines.add((String) reply.second);
            ImmutableList replyMessage = replyLines.build();
            RtspSession.notifyMessage(senderSession, replyMessage);
            senderSession.messageChannel.send(replyMessage);
            // Moves the sender's counter to at least one past the server's CSeq, so our next
            // request does not reuse it. A counter of 5 and a server CSeq of 9 give 10; a server
            // CSeq of 2 leaves 5.
            messageSender.number = Math.max(messageSender.number, cseq + 1);
        }
    }

    @Override
    public final void run() {
        // Each case reads target and payload as its own types. The cases are independent, and no
        // state passes between them.
        switch (this.taskType) {
            case 0:
                Context context = (Context) this.target;
                // The system audio manager is handed to media3 first, and only then is the
                // ConditionVariable opened. A thread waiting on that variable therefore never sees
                // the manager unset.
                androidx.media3.common.audio.AudioManagerCompatAccess.setAudioManager((AudioManager) context.getSystemService("audio"));
                ((ConditionVariable) this.payload).open();
                break;
            case 1:
                // Applies the payload function to the handler's state on the background thread.
                androidx.media3.common.util.BackgroundThreadStateHandler taskHolder = (androidx.media3.common.util.BackgroundThreadStateHandler) this.target;
                androidx.media3.common.util.BackgroundStateAccess.applyInBackground(taskHolder, (com.google.common.base.Function) this.payload);
                break;
            case 2:
                // getClass() makes a null listener fail here, before a receiver is registered. The
                // receiver forwards connectivity-change broadcasts to the listener, and it is
                // registered on the target context.
                TaskHost networkStateListener = (TaskHost) this.payload;
                networkStateListener.getClass();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ReceiverDispatch receiverDispatch = new ReceiverDispatch(networkStateListener, 0);
                Context context2 = (Context) this.target;
                context2.registerReceiver(receiverDispatch, intentFilter);
                break;
            case 3:
                // Works out a network type code for the listener that the payload receiver wraps.
                networkStateListener = (TaskHost) ((ReceiverDispatch) this.payload).target;
                networkStateListener.getClass();
                Context context3 = (Context) this.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context3.getSystemService("connectivity");
                // Code 0 is kept when there is no connectivity manager or when querying it throws
                // SecurityException. Only a successful query moves the code on.
                int networkType = 0;
                NetworkInfo activeNetworkInfo = null;
                boolean networkInfoQueried = false;
                if (connectivityManager != null) {
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        networkInfoQueried = true;
                    } catch (SecurityException unused) {
                        // Without permission the network type stays unknown.
                    }
                }
                // After a successful query, 1 is the code for any network that is missing or not
                // connected. Only a connected network replaces it.
                if (networkInfoQueried) {
                    // Offline unless a connected network is reported.
                    networkType = 1;
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        int type = activeNetworkInfo.getType();
                        // ConnectivityManager types 0, 4 and 5 are mobile types, and their subtype
                        // picks the code. For example, subtype 13 gives 5, subtypes 1 and 2 give
                        // 3, subtype 18 gives 2, and unlisted subtypes give 6.
                        if (type == 0 || type == 4 || type == 5) {
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break;
                                case 13:
                                    networkType = 5;
                                    break;
                                case 18:
                                    networkType = 2;
                                    break;
                                case 20:
                                    // Subtype 20 maps to 9 only on API 29 and later; on older
                                    // releases it maps to 0.
                                    networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                                    break;
                                default:
                                    networkType = 6;
                                    break;
                            }
                        } else if (type == 1) {
                            // TYPE_WIFI maps to 2, type 6 maps to 5, TYPE_ETHERNET (9) maps to 7,
                            // and every other connected type maps to 8.
                            networkType = 2;
                        } else if (type == 6) {
                            networkType = 5;
                        } else {
                            networkType = type == 9 ? 7 : 8;
                        }
                    }
                }
                // On API 31 and later, code 5 is not delivered here. A telephony callback is
                // registered on the listener's executor and then unregistered, and the listener is
                // updated with 5 directly only if that throws. Every other code, and any code on
                // older releases, goes straight to updateNetworkType.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context3.getSystemService("phone");
                        telephonyManager.getClass();
                        Session session = new Session(networkStateListener);
                        telephonyManager.registerTelephonyCallback(networkStateListener.executor, session);
                        telephonyManager.unregisterTelephonyCallback(session);
                    } catch (RuntimeException unused3) {
                        networkStateListener.updateNetworkType(5);
                    }
                } else {
                    networkStateListener.updateNetworkType(networkType);
                }
                break;
            case 4:
                // The payload runs first, and a() on the target is then called in finally. So a()
                // runs even when the runnable throws, and the exception still propagates.
                Runnable runnable = (Runnable) this.payload;
                s_2 pendingResult = (s_2) this.target;
                pendingResult.getClass();
                try {
                    runnable.run();
                } finally {
                    pendingResult.a();
                }
                break;
            case 5:
                Object player = this.target;
                Object playbackInfoUpdate = this.payload;
                // Passes the playback info update to the player's handling routine on this thread.
                androidx.media3.exoplayer.ExoPlayerImplAccess.handlePlaybackInfo(player, playbackInfoUpdate);
                break;
            case 6:
                // The handler runs on this thread, and markAsProcessed(true) runs in finally, so
                // the message is marked processed even when handling throws. An
                // ExoPlaybackException is logged and rethrown wrapped in a RuntimeException.
                PlayerMessage playerMessage = (PlayerMessage) this.payload;
                this.target.getClass();
                try {
                    // Takes the message's lock once before delivering it.
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.getTarget().handleMessage(playerMessage.getType(), playerMessage.getPayload());
                    } finally {
                        playerMessage.markAsProcessed(true);
                    }
                    break;
                } catch (androidx.media3.exoplayer.ExoPlaybackException e) {
                    androidx.media3.common.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 7:
                Object sampleStreamWrapper = this.target;
                Object hlsChunk = this.payload;
                // Hands the HLS chunk to the sample stream wrapper's playlist-refresh routine.
                androidx.media3.exoplayer.hls.HlsMediaPeriodAccess.onPlaylistRefreshRequired(sampleStreamWrapper, hlsChunk);
                break;
            case 8:
                // Shows the payload bitmap in the target player view.
                androidx.media3.ui.PlayerViewAccess.showImage((PlayerView) this.target, (Bitmap) this.payload);
                break;
            case 9:
                QuickJS.c((Object[]) this.target, (HandlerThread) this.payload);
                break;
            case 10:
                // Cases 10 to 14 each forward one android.media.metrics event to the listener's
                // playback session. The event type must match the case, or the cast fails.
                AnalyticsAccess.playbackSession((MediaMetricsListener) this.target).reportTrackChangeEvent((TrackChangeEvent) this.payload);
                break;
            case 11:
                AnalyticsAccess.playbackSession((MediaMetricsListener) this.target).reportNetworkEvent((NetworkEvent) this.payload);
                break;
            case 12:
                AnalyticsAccess.playbackSession((MediaMetricsListener) this.target).reportPlaybackErrorEvent((PlaybackErrorEvent) this.payload);
                break;
            case 13:
                AnalyticsAccess.playbackSession((MediaMetricsListener) this.target).reportPlaybackMetrics((PlaybackMetrics) this.payload);
                break;
            case 14:
                AnalyticsAccess.playbackSession((MediaMetricsListener) this.target).reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                break;
            case 15:
                AudioRendererEventListener.EventDispatcher audioCallbacks = (AudioRendererEventListener.EventDispatcher) this.target;
                audioCallbacks.getClass();
                int sdkInt = Util.SDK_INT;
                // The payload string is the decoder name passed to onAudioDecoderReleased on the
                // dispatcher's listener.
                AudioRendererEventListener analyticsCollector = DecoderAudioRendererAccess.listener(audioCallbacks);
                analyticsCollector.onAudioDecoderReleased((String) this.payload);
                break;
            case 16:
                ((AudioSink.Listener) this.target).onAudioTrackReleased((AudioSink.AudioTrackConfig) this.payload); // an AudioTrack released off the playback thread
                break;
            case 17:
                Object drmSessionAcquirer = this.target;
                // Acquires a DRM session for the payload Format through the target.
                androidx.media3.exoplayer.drm.DrmAccess.acquire(drmSessionAcquirer, (androidx.media3.common.Format) this.payload);
                break;
            case 18:
                Object playlistLoader2 = this.target;
                // The pending flag is cleared before the immediate load of the payload URI.
                HlsPlaylistAccess.setLoadPending(playlistLoader2, false);
                HlsPlaylistAccess.loadPlaylistImmediately(playlistLoader2, (Uri) this.payload);
                break;
            case 19:
                ((ProfileInstallerInitializer) this.payload).getClass();
                // Posts to the main looper. On API 28 and later the handler is asynchronous, so
                // its messages are not held back by synchronization barriers.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(1000) returns 0 to 999, so the write starts between 5000 and 5999 ms
                // after posting.
                int delayMs = new Random().nextInt(Math.max(1000, 1));
                final Context installContext = (Context) this.target;
                // The delayed write uses the target context. The payload is used only for the null
                // check above.
                handler.postDelayed(() -> androidx.profileinstaller.ProfileInstallerInitializerAccess.writeInBackground(installContext), delayMs + 5000);
                break;
            case 20:
                MediaHolder mediaHolder = (MediaHolder) this.target;
                String streamUrl = (String) this.payload;
                String scheme = PxpUtil.scheme(streamUrl);
                // The secondary field holds the schemes already bound, the primary field the
                // activity, and the tertiary field the service connection used for binding.
                HashSet boundSchemes = (HashSet) mediaHolder.secondary;
                boolean alreadyBound = boundSchemes.contains(scheme);
                LivePlayActivity liveActivity = (LivePlayActivity) mediaHolder.primary;
                if (!alreadyBound) {
                    // A bind is requested only for a scheme not yet in the set. Flag 1 is
                    // Context.BIND_AUTO_CREATE, so the service is created if needed.
                    liveActivity.bindService(PxpUtil.intent(liveActivity, scheme), (PxpConnection) mediaHolder.tertiary, 1);
                }
                // Waits until the proxy service for this scheme is bound.
                while (!boundSchemes.contains(scheme)) {
                    // This thread waits here until the scheme appears in the set. Nothing in this
                    // loop adds it, so the wait ends only when other code records the bind.
                    SystemClock.sleep(10L);
                }
                Uri uri = Uri.parse(streamUrl);
                int port = PxpUtil.port(scheme);
                String lastPathSegment = uri.getLastPathSegment();
                // The switch command carries the stream's host, port and last path segment as
                // server and id. Android's Uri gives -1 for a missing port, so a URL without one
                // sends server=host:-1.
                final String switchUrl = StringHelper.prefixed(port, "http://127.0.0.1:", "/cmd.xml?cmd=switch_chan&server=").append(uri.getHost()).append(":").append(uri.getPort()).append("&id=").append(lastPathSegment).toString();
                String playUrl = "http://127.0.0.1:" + port + "/" + lastPathSegment;
                okhttp3.OkHttpClient client = A1.HttpClientHolder.getInstance();
                // The switch request goes out on a new thread, and playUrl is called without
                // waiting for it.
                new Thread(new TaskRunner(switchUrl, 27)).start();
                liveActivity.playUrl(playUrl);
                break;
            case 21:
                // Passes the payload list to the target updater.
                ListUpdater.update((ListUpdater) this.target, (ArrayList) this.payload);
                break;
            case 22:
                // Parses and answers one RTSP message; the target is an OwnerRef around the
                // session and the payload is the message's lines.
                handleRtspResponse();
                break;
            case 23:
                StreamWriter streamWriter = (StreamWriter) this.target;
                byte[] data = (byte[]) this.payload;
                streamWriter.getClass();
                try {
                    // A failed write is reported to the RTSP session as an RtspRequestException.
                    // When the receiver is already closed, the failure is dropped without a
                    // report.
                    streamWriter.outputStream.write(data);
                } catch (Exception e) {
                    if (!streamWriter.receiver.closed) {
                        OwnerRef writeListener = streamWriter.receiver.listener;
                        RtspSession.dispatchError((RtspSession) writeListener.target, new RtspRequestException(e));
                    }
                }
                break;
            case 24:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                // Only the task that flips the flag from false to true counts the latch down.
                // Several tasks sharing one flag therefore release a single count.
                if (atomicBoolean.compareAndSet(false, true)) {
                    countDownLatch.countDown();
                }
                break;
            case 25:
                // Applies every changed setting key to the live player screen.
                for (int index = 0; index < ((JSONArray) this.target).length(); index++) {
                    // Non-string and empty entries are skipped, since optString gives "" for a
                    // missing index.
                    String key = ((JSONArray) this.target).optString(index, "");
                    if (key != null && !key.isEmpty()) {
                        // Read once per key. It is used only by the playRender, playScale and
                        // playType branches, where getClass() makes a null value throw.
                        com.bumptech.glide.c_2 playerHelper = ((LivePlayActivity) this.payload).playerHelper;
                        // continue moves to the next key at once, while break leaves only the
                        // switch and then also reaches the next key. The two behave the same here,
                        // and an unknown key is ignored.
                        switch (key) {
                            case "backgroundThemeSelect":
                            case "customBackgroundColor":
                                ((LivePlayActivity) this.payload).applyBackground();
                                ApiBridge.refreshLiveViews((LivePlayActivity) this.payload);
                                continue;
                            case "bottomWidth":
                                ((LivePlayActivity) this.payload).applyBottomWidth();
                                // Any failure while refreshing the popup is swallowed, so the
                                // remaining keys are still applied. The other popup and focus
                                // refresh blocks below follow the same rule.
                                try {
                                    ChannelPopup channelPopup = LivePlayActivity.channelPopup;
                                    if (channelPopup != null) {
                                        channelPopup.refreshLayout();
                                        continue;
                                    } else {
                                        continue;
                                    }
                                } catch (Throwable unused4) {
                                    continue;
                                }
                            case "dohUrl":
                                // An empty address clears the DNS holder's DoH URL. Any other
                                // address is parsed into an HttpUrl that replaces it. The dot-port
                                // toggle is on only for an index above 0, and playback restarts
                                // afterwards.
                                int dohIndex = AppSettings.getInstance().getDohIndex();
                                String dohAddress = DohConfig.getUrl(dohIndex);
                                DnsHolder dnsHolder = DohConfig.dnsHolder;
                                okhttp3.HttpUrl parsedDohUrl;
                                if (dohAddress.isEmpty()) {
                                    parsedDohUrl = null;
                                } else {
                                    UriParts uriParts = new UriParts(2);
                                    uriParts.parse(null, dohAddress);
                                    parsedDohUrl = uriParts.build();
                                }
                                dnsHolder.dohUrl = parsedDohUrl;
                                IjkMediaPlayer.toggleDotPort(dohIndex > 0);
                                ((LivePlayActivity) this.payload).restartPlayback();
                                continue;
                            case "eyeProtection":
                            case "bottomDesc":
                            case "epgDesc":
                            case "hideChannelLogo":
                            case "shortcutsMenu":
                            case "hideNumber":
                            case "closeEpg":
                                ApiBridge.refreshLiveViews((LivePlayActivity) this.payload);
                                continue;
                            case "enableLocalVideo":
                                ((LivePlayActivity) this.payload).refreshGroups(3);
                                continue;
                            case "fccType":
                            case "proxyRtpGlobal":
                            case "fccEnabled":
                            case "proxyRtspExo":
                            case "proxyRtspIjk":
                            case "proxyRtspMpv":
                            case "proxyRtspSys":
                            case "proxyRtspGlobal":
                            case "fccServer":
                            case "proxyRtpExo":
                            case "proxyRtpIjk":
                            case "proxyRtpMpv":
                            case "proxyRtpSys":
                            case "rtspProxy":
                                // These proxy and fast-channel keys only refresh the popup's
                                // settings dialog, and only while it is showing.
                                try {
                                    ChannelPopup channelPopup2 = LivePlayActivity.channelPopup;
                                    if (channelPopup2 != null) {
                                        Dialog proxyDialog = channelPopup2.settingsDialog;
                                        if (proxyDialog != null && proxyDialog.isShowing()) {
                                            LivePlayActivity.channelPopup.settingsDialog.refresh();
                                        }
                                    }
                                    break;
                                } catch (Throwable unused5) {
                                    break;
                                }
                            case "groupParsSet":
                            case "epgShowType":
                            case "iconInitial":
                            case "m3uLogoPriority":
                            case "imageCache":
                                ((LivePlayActivity) this.payload).reloadChannels(true);
                                ApiBridge.refreshLiveViews((LivePlayActivity) this.payload);
                                break;
                            case "hideBottomLogo":
                                ((LivePlayActivity) this.payload).updateInfoBar(false);
                                break;
                            case "hideFavor":
                                ((LivePlayActivity) this.payload).reloadChannels(true);
                                break;
                            case "infoPanelStyle":
                                // Refreshes the info panel in the focus handler and in the popup,
                                // whichever exist. Then the popup layout and the activity's info
                                // bar are refreshed.
                                try {
                                    FocusHandler focusHandler = LivePlayActivity.focusHandler;
                                    if (focusHandler != null) {
                                        focusHandler.refreshInfoPanel();
                                    }
                                    ChannelPopup channelPopup3 = LivePlayActivity.channelPopup;
                                    if (channelPopup3 != null) {
                                        channelPopup3.refreshInfoPanel();
                                        LivePlayActivity.channelPopup.refreshLayout();
                                    }
                                    ((LivePlayActivity) this.payload).updateInfoBar(false);
                                    break;
                                } catch (Throwable unused6) {
                                    break;
                                }
                            case "listUiStyle":
                                try {
                                    FocusHandler focusHandler2 = LivePlayActivity.focusHandler;
                                    if (focusHandler2 != null) {
                                        focusHandler2.refreshListStyle();
                                    }
                                    ChannelPopup channelPopup4 = LivePlayActivity.channelPopup;
                                    if (channelPopup4 != null) {
                                        channelPopup4.refreshListStyle();
                                        LivePlayActivity.channelPopup.refreshLayout();
                                    }
                                    break;
                                } catch (Throwable unused7) {
                                    break;
                                }
                            case "listColChannel":
                            case "listColEpgDate":
                            case "listColEpgList":
                            case "listColGroup":
                            case "listColLarge":
                            case "listColPortraitCat":
                            case "listColSet1":
                            case "listColSet2":
                            case "listColSet3":
                            case "listColShortcuts":
                            case "listWidth":
                                // List columns are reset before the views refresh, and the popup
                                // layout is refreshed last.
                                ApiBridge.resetListColumns();
                                ApiBridge.refreshLiveViews((LivePlayActivity) this.payload);
                                try {
                                    ChannelPopup channelPopup5 = LivePlayActivity.channelPopup;
                                    if (channelPopup5 != null) {
                                        channelPopup5.refreshLayout();
                                        break;
                                    } else {
                                        break;
                                    }
                                } catch (Throwable unused8) {
                                    break;
                                }
                            case "navigationSelect":
                                // The static navigation flag is set before applyNavigation runs.
                                FocusHandler.navigationChanged = true;
                                ((LivePlayActivity) this.payload).applyNavigation();
                                break;
                            case "playRender":
                                int renderType = AppSettings.getInstance().getPlayRender();
                                com.github.tvbox.osc.player.VideoView baseVideoView = ((LivePlayActivity) this.payload).getVideoView();
                                playerHelper.getClass();
                                // Render setting 0 selects a texture render view and 1 a surface
                                // render view; any other value passes null. The render view is
                                // rebuilt before playback restarts.
                                baseVideoView.setRenderViewFactory(renderType == 0 ? TextureRenderViewFactory.create() : renderType == 1 ? new SurfaceRenderViewFactory() : null);
                                baseVideoView.initRenderView();
                                ((LivePlayActivity) this.payload).restartPlayback();
                                break;
                            case "playScale":
                                FocusHandler focusHandler3 = LivePlayActivity.focusHandler;
                                // Nothing is applied without a focused item. A locked scale sets
                                // the activity's current scale to -1, yet the chosen scale is
                                // still passed on together with the lock flag.
                                if (focusHandler3 != null && focusHandler3.currentItem != null) {
                                    int scale = AppSettings.getInstance().getPlayScale();
                                    boolean multiVideo = ((LivePlayActivity) this.payload).isMultiVideo();
                                    if (multiVideo) {
                                        ((LivePlayActivity) this.payload).getVideoView().setMultiVideoSC(scale);
                                    }
                                    boolean scaleLocked = ((LivePlayActivity) this.payload).isScaleLocked();
                                    if (!scaleLocked) {
                                        ((LivePlayActivity) this.payload).currentScale = scale;
                                    } else {
                                        ((LivePlayActivity) this.payload).currentScale = -1;
                                    }
                                    VideoView videoView = ((LivePlayActivity) this.payload).getVideoView();
                                    LiveChannel channel = focusHandler3.currentItem.channel;
                                    playerHelper.getClass();
                                    com.bumptech.glide.c_2.v(videoView, scale, channel, multiVideo, scaleLocked);
                                    com.bumptech.glide.c_2.e_3 = scale;
                                    break;
                                }
                                break;
                            case "playType":
                                int playType = AppSettings.getInstance().getPlayType();
                                // In multi-video mode the video view takes the new type first.
                                // With a focused item, the item's current source is passed with
                                // the type, playback restarts, and the subtitle view is hidden if
                                // it exists.
                                if (((LivePlayActivity) this.payload).isMultiVideo()) {
                                    ((LivePlayActivity) this.payload).getVideoView().setMultiVideoPL(playType);
                                }
                                FocusHandler focusHandler4 = LivePlayActivity.focusHandler;
                                if (focusHandler4 != null) {
                                    LiveItem currentItem = focusHandler4.currentItem;
                                    if (currentItem == null) {
                                        break;
                                    }
                                    String itemUrl = currentItem.getCurrentSource();
                                    playerHelper.getClass();
                                    com.bumptech.glide.c_2.w(playType, itemUrl, false);
                                    ((LivePlayActivity) this.payload).restartPlayback();
                                    View view2 = LivePlayActivity.subtitleView;
                                    if (view2 != null) {
                                        view2.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                                break;
                            case "playbackId":
                                ((LivePlayActivity) this.payload).applyPlaybackId();
                                break;
                            case "rtspTcp":
                                ((LivePlayActivity) this.payload).restartPlayback();
                                break;
                            case "audioWallpaper":
                                // The wallpaper update runs only when the activity has a video
                                // view.
                                if (((LivePlayActivity) this.payload).getVideoView() != null) {
                                    ((LivePlayActivity) this.payload).getVideoView().updateAudioWallpaperVisibility();
                                }
                                break;
                            case "showNetSpeed":
                                ((LivePlayActivity) this.payload).updateNetSpeed();
                                break;
                            case "showTime":
                                ((LivePlayActivity) this.payload).updateTimeDisplay();
                                break;
                            case "subtitleAsrLead":
                            case "subtitleAsrModel":
                            case "subtitleAsrSilence":
                            case "subtitleAsrVad":
                            case "subtitleBaiduAppId":
                            case "subtitleBaiduSecretKey":
                            case "subtitleEdgeColor":
                            case "subtitleEdgeSpeech":
                            case "subtitleEdgeThickness":
                            case "subtitleLlmApiKey":
                            case "subtitleLlmBaseUrl":
                            case "subtitleLlmModel":
                            case "subtitleLlmWhisperModel":
                            case "subtitleMtranToken":
                            case "subtitleMtranUrl":
                            case "subtitleSameLangDual":
                            case "subtitleSize":
                            case "subtitleTencentSecretId":
                            case "subtitleTencentSecretKey":
                            case "subtitleTextColor":
                            case "subtitleTranslate":
                            case "subtitleTranslateEngine":
                            case "subtitleTranslateLang":
                                // Any subtitle, translation or speech-recognition key reapplies
                                // the subtitle style when the view exists. Recognition settings
                                // are then synced from storage and subtitle state is reset, in
                                // that order.
                                SubtitleView subtitleView = LivePlayActivity.subtitleView;
                                if (subtitleView != null) {
                                    SubtitleUtil.applyStyle(subtitleView, null);
                                }
                                SubtitleUtil.syncAsrFromSettings();
                                SubtitleUtil.resetState();
                                break;
                            case "textSize":
                                ((LivePlayActivity) this.payload).applyTextSize();
                                try {
                                    ChannelPopup channelPopup6 = LivePlayActivity.channelPopup;
                                    if (channelPopup6 != null) {
                                        channelPopup6.refreshLayout();
                                        break;
                                    } else {
                                        break;
                                    }
                                } catch (Throwable unused9) {
                                    break;
                                }
                            case "themeSelect":
                                ((LivePlayActivity) this.payload).applyTheme();
                                try {
                                    ChannelPopup channelPopup7 = LivePlayActivity.channelPopup;
                                    if (channelPopup7 != null) {
                                        channelPopup7.refreshLayout();
                                        break;
                                    } else {
                                        break;
                                    }
                                } catch (Throwable unused10) {
                                    break;
                                }
                            case "webView":
                                AppSettings.getInstance().getClass();
                                // Type 0 forces the system WebView. Type 1 uses the QbSdk core
                                // when it is installed; if it cannot load, 0 is stored under the
                                // Hawk key and the system WebView is forced. A missing core starts
                                // a local install and skips the replay, and any other type does
                                // nothing.
                                int webViewType = AppSettings.getWebViewType();
                                if (webViewType != 0) {
                                    if (webViewType != 1) {
                                        break;
                                    }
                                    TbsManager tbsManager = TbsManager.getInstance(((LivePlayActivity) this.payload).getApplicationContext());
                                    if (tbsManager.isCoreInstalled()) {
                                        QbSdk.unForceSysWebView();
                                        if (!QbSdk.canLoadX5(((LivePlayActivity) this.payload).getApplicationContext())) {
                                            AppSettings.getInstance().getClass();
                                            Hawk.put("浏览内核", 0);
                                            QbSdk.forceSysWebView();
                                        }
                                    } else {
                                        tbsManager.installLocalCore(false);
                                        break;
                                    }
                                } else {
                                    QbSdk.forceSysWebView();
                                }
                                // After a WebView switch the last group, channel and source are
                                // played again, but only when a focus handler exists.
                                if (LivePlayActivity.focusHandler == null) {
                                    break;
                                } else {
                                    ((LivePlayActivity) this.payload).playChannel(FocusHandler.lastGroup, FocusHandler.lastChannel, FocusHandler.lastSource, true, false);
                                }
                                break;
                            default:
                                continue;
                        }
                    }
                }
                // After all keys, one task is posted to the activity's UI thread if an instance
                // exists; otherwise nothing is posted.
                MainTaskRunner mainTaskRunner = new MainTaskRunner(2);
                Activity activityD1 = LivePlayActivity.getInstance();
                if (activityD1 != null) {
                    activityD1.runOnUiThread(mainTaskRunner);
                }
                break;
            case 26:
                ((ResultConsumer) this.target).accept(this.payload);
                break;
            case 27:
                ((SourceResolver) this.target).handleEvent((SourceEvent) this.payload);
                break;
            case 28:
                LivePlayActivity livePlayActivity = (LivePlayActivity) this.target;
                View layoutView = (View) this.payload;
                // A null layout view changes nothing, and the title width is also left alone when
                // there is no title view or the width is 0.
                if (layoutView == null) {
                    String tagValue = LivePlayActivity.tag;
                    livePlayActivity.getClass();
                } else if (livePlayActivity.titleView != null) {
                    int width = layoutView.getWidth();
                    if (width > 0) {
                        // Title may use half the width minus the space taken by the views beside it.
                        float density = livePlayActivity.getResources().getDisplayMetrics().density;
                        // With width 1080 and density 2, half is (1080 − 32) / 2 = 524. A 100 px
                        // logo reserves 144, and a 150 px side view reserves 200, so the limit is
                        // 524 − (344 + 16) = 164.
                        int halfWidth = Math.max(0, (width - Math.round(16.0f * density)) / 2);
                        View logoView = layoutView.findViewById(2131428510);
                        // When the view with this id is absent, no logo space is reserved;
                        // otherwise at least 72 dp is reserved, or the view's width if larger.
                        int reservedWidth = logoView != null ? Math.max(logoView.getWidth(), Math.round(72.0f * density)) : 0;
                        View extraView = livePlayActivity.sideView;
                        if (extraView != null) {
                            reservedWidth += Math.max(extraView.getWidth(), Math.round(100.0f * density));
                        }
                        livePlayActivity.titleView.setMaxWidth(Math.max(0, halfWidth - (reservedWidth + Math.round(density * 8.0f))));
                    }
                }
                break;
            default:
                // Restores the Hawk preferences and the cipher key from a backup folder.
                final String backupName = (String) this.payload;
                // Reads the "hawk" file from the named folder under the backup directory, parses
                // it as one JSON object and writes each entry as a string. The entry cipher_key
                // goes to the key preferences, and all others go to Hawk2.
                final ChannelListAdapter2 adapter = (ChannelListAdapter2) this.target;
                adapter.getClass();
                String message = null;
                boolean success = true;
                try {
                    File file = new File(AppConstants.backupDir + "/" + backupName);
                    byte[] backupData = FileUtils.readBytes(new File(file, "hawk"));
                    // A null read is reported as a read failure, and no preferences are touched.
                    if (backupData == null) {
                        message = "读取备份失败";
                        success = false;
                    } else {
                        String content = new String(backupData, "UTF-8");
                        JSONObject json = new JSONObject(content);
                        SharedPreferences sharedPreferences = App.instance.getSharedPreferences("Hawk2", 0);
                        SharedPreferences sharedPreferences2 = App.instance.getSharedPreferences("crypto.KEY_256", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        SharedPreferences.Editor keyEditor = sharedPreferences2.edit();
                        Iterator<String> keys = json.keys();
                        boolean hasCipherKey = false;
                        while (keys.hasNext()) {
                            String name = keys.next();
                            // getString converts a non-string value to its string form, so numbers
                            // and booleans are restored as strings.
                            String string = json.getString(name);
                            if ("cipher_key".equals(name)) {
                                keyEditor.putString(name, string);
                                hasCipherKey = true;
                            } else {
                                editor.putString(name, string);
                            }
                        }
                        // Both commits are synchronous, and the key store is committed only when
                        // the backup held cipher_key. Either failing reports a write failure, but
                        // a commit that already succeeded stays written.
                        boolean prefsCommitted = editor.commit();
                        boolean keyCommitted;
                        if (hasCipherKey) {
                            keyCommitted = keyEditor.commit();
                        } else {
                            keyCommitted = true;
                        }
                        if (!prefsCommitted || !keyCommitted) {
                            message = "写入配置失败";
                            success = false;
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable, such as invalid JSON or a missing file, ends the restore with
                    // its message as the result text, which may be null.
                    th.printStackTrace();
                    message = th.getMessage();
                    success = false;
                }
                // The outcome goes to the adapter on its activity's UI thread. Without an activity
                // the result is not delivered.
                ActionRunnable actionRunnable2 = new ActionRunnable(0, adapter, message, success);
                Activity activity = (Activity) adapter.context;
                if (activity != null) {
                    activity.runOnUiThread(actionRunnable2);
                }
                break;
        }
    }

    /**
     * General form: the first argument becomes the target and the second the payload, which is the
     * reverse of the Context constructor.
     */
    public BackgroundTask(Object obj, Object obj2, int taskType) {
        this.taskType = taskType;
        this.target = obj;
        this.payload = obj2;
    }

    /** Writes {@code data} through {@code writer}; the message list is not kept. */
    public BackgroundTask(StreamWriter writer, byte[] data, ImmutableList message) {
        // Fixes the code to 23, the branch of run() that writes the bytes and reports a failed
        // write to the RTSP session.
        this.taskType = 23;
        this.target = writer;
        this.payload = data;
    }
}
