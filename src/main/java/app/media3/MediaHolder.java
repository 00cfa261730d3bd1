/*
 * Holds three untyped slots plus an integer role code, and each constructor fills the slots for
 * one role; the methods for that role cast the slots back, so calling a method meant for a
 * different role fails with a ClassCastException. The roles include a WebVTT cue timeline, Glide
 * image-header and orientation probing over a ByteBuffer or file descriptor, and a cached provider
 * of DRM session managers. Others cover transport-stream caption, metadata and embedded-extractor
 * handling, and extractor selection by sniffing. The rest are a line reader with a pushback deque,
 * a name and ordinal buffer cache, and cast-dialog callbacks. Some roles need an order of calls:
 * init before consume, hasNextLine before nextLine, selectExtractor before getPosition, and
 * createCaptionTracks before the caption tracks are read.
 */
package app.media3;

import app.live.ItemClickListener;
import app.dispatch.TextJoiner;

import bitmap.DecodeHelper;
import bitmap.ImageSource;
import bitmap.Sized;

import buffers.BaseBuffer;
import buffers.BufferView;
import buffers.CachedEntry;
import buffers.DataBuffer;
import buffers.IgnoreCaseBuffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.app.N_2;
import androidx.leanback.widget.ItemAlignmentAccess;
import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;
import androidx.media3.extractor.ts.SectionPayloadReader;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.ts.TsPayloadReader;

import audio.AudioOutput;
import audio.RoutingListener;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import input.MemoryInput;

import j$.util.DesugarCollections;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.smb.session.NetUtil;

import segments.HandshakeTask;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.lastchange.EventedValue;

import app.player.ReferenceCleaner;
import app.player.exo.PxpConnection;

import cast.ActionToken;
import cast.AddLiveRunnable;
import cast.CancelledException;
import app.pusher.DeviceEventListener;
import app.pusher.PushCallbackHolder;

import cleanup.CleanupListener;

import app.nodejs.ToastUtils;

import app.live2.CastDialog;

import app.image.ImageTypeParser;

import app.media.AddressComparator;

import app.media2.DelegateHolder;

/**
 * One class implements many unrelated callback interfaces, and the constructor used decides which
 * of those interface methods can work, because each method assumes particular object types in
 * primary, secondary and tertiary.
 */
public class MediaHolder implements ImageSource, ResourceTranscoder<Drawable, byte[]>, Subtitle, SectionPayloadReader, DrmSessionManagerProvider, HandshakeTask, CancelledException, AddLiveRunnable
{
	public static MediaHolder instance;
	/**
	 * Fixed at construction; decodeBitmap, getOrientation, anyMatch, getImageType and toString
	 * branch on it, with code 3 meaning a ByteBuffer source and the default meaning a
	 * file-descriptor source.
	 */
	public final int type;
	public Object primary;
	public Object secondary;
	public Object tertiary;


	/**
	 * Takes the three slot values in tertiary, primary, secondary order, so callers must match
	 * that order rather than the field order.
	 */
	public MediaHolder(Object tertiaryValue, Object primaryValue, Object secondaryValue, int type)
	{
		this.type = type;
		tertiary = tertiaryValue;
		primary = primaryValue;
		secondary = secondaryValue;
	}

	/**
	 * The boolean is never read; it only gives this in-order overload a different signature from
	 * the one above.
	 */
	public MediaHolder(Object primaryValue, Object secondaryValue, Object tertiaryValue, int type, boolean inOrder)
	{
		this.type = type;
		primary = primaryValue;
		secondary = secondaryValue;
		tertiary = tertiaryValue;
	}
	
	/**
	 * Role 17: secondary starts as an empty set and tertiary is a connection object built around
	 * this holder, so that object can call back into it.
	 */
	public MediaHolder(LivePlayActivity activity)
	{
		type = 17;
		secondary = new HashSet();
		tertiary = new PxpConnection(this);
		primary = activity;
	}
	
	/**
	 * The byte marker is never read; it only keeps this overload apart from the single-int
	 * capacity constructor.
	 */
	public MediaHolder(int type, byte marker)
	{
		this.type = type;
		switch(type)
		{
			case 9:
			{
				primary = ItemAlignmentAccess.newAxis(1);
				secondary = ItemAlignmentAccess.newAxis(0);
				// Tertiary aliases the same object as secondary, so a change made through either
				// slot is seen through both.
				tertiary = secondary;
				break;
			}
			case 15:
			{
				// Role 15 is the DRM provider: get() synchronizes on this object, and secondary
				// and tertiary stay null until the first configuration arrives.
				primary = new Object();
				break;
			}
			// Role 18 wraps a TsExtractor that appendTsData feeds through the reusable MemoryInput
			// in secondary, with tertiary as the seek position holder the extractor needs.
			case 18:
			{
				secondary = new MemoryInput(7);
				tertiary = new PositionHolder();
				primary = new TsExtractor(1, 1, SubtitleParser.Factory.UNSUPPORTED,
							new TimestampAdjuster(0L), new app.media.MediaHolder(0, 6), 112800);
				break;
			}
			case 23:
				break;
			// Any other code, including 6 which toString prints as CACHE, becomes the buffer cache
			// used by putEntry, getByName, getByBytes and resolveItem.
			default:
			{
				primary = new HashMap();
				secondary = new org.eclipse.jetty.util.o_2(0);
				tertiary = new ArrayList();
				break;
			}
		}
	}
	
	/**
	 * Role 12 is a subtitle timeline: secondary interleaves each cue's start and end, and tertiary
	 * is those same times sorted. For cues [0,2000000] and [1000000,3000000], secondary is
	 * {0,2000000,1000000,3000000} and tertiary is {0,1000000,2000000,3000000}; duplicate times are
	 * kept.
	 */
	public MediaHolder(ArrayList cues)
	{
		type = 12;
		// The cue list is copied, so later changes to the caller's list do not shift the indexes
		// that secondary's pairs depend on.
		primary = DesugarCollections.unmodifiableList(new ArrayList(cues));
		secondary = new long[cues.size() * 2];
		for(int n = 0; n < cues.size(); n++)
		{
			WebvttCueInfo cue = (WebvttCueInfo) cues.get(n);
			((long[]) secondary)[n * 2] = cue.startTimeUs;
			((long[]) secondary)[n * 2 + 1] = cue.endTimeUs;
		}
		tertiary = Arrays.copyOf((long[]) secondary, ((long[]) secondary).length);
		Arrays.sort((long[]) tertiary);
	}

	/**
	 * Role 13 is a section reader whose format is a transport-stream container with the given
	 * sample MIME type; init must run before consume so that secondary and tertiary are set.
	 */
	public MediaHolder(String mimeType)
	{
		type = 13;
		Format.Builder builder = new Format.Builder();
		builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"));
		builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
		primary = builder.build();
	}

	public MediaHolder(ExtractorsFactory factory)
	{
		type = 20;
		primary = factory;
	}

	/**
	 * Role 14 handles closed captions: secondary gets one track per format from
	 * createCaptionTracks, and tertiary reorders at most three pending packets fed by parsePacket.
	 */
	public MediaHolder(List formats)
	{
		type = 14;
		primary = formats;
		secondary = new TrackOutput[formats.size()];
		tertiary = new ReorderingBufferQueue(new ItemClickListener(this, 18));
		((ReorderingBufferQueue) tertiary).setMaxSize(3);
	}

	public MediaHolder(Runnable task)
	{
		type = 8;
		primary = task;
		// A copy-on-write list, so notifyListeners iterates over a snapshot and listeners may be
		// added or removed while it runs.
		secondary = new CopyOnWriteArrayList();
		tertiary = new HashMap();
	}

	public MediaHolder(Context context, LocationManager locationManager)
	{
		type = 7;
		primary = context;
		secondary = locationManager;
		tertiary = new N_2();
	}

	/**
	 * Role 4 probes images from a file descriptor: the pool and parser list are rejected with a
	 * NullPointerException if null, while the descriptor is handed on unchecked.
	 */
	public MediaHolder(ParcelFileDescriptor descriptor, ArrayList parsers, ArrayPool pool)
	{
		type = 4;
		Preconditions.checkNotNull(pool, "Argument must not be null");
		primary = pool;
		Preconditions.checkNotNull(parsers, "Argument must not be null");
		secondary = parsers;
		tertiary = new ParcelFileDescriptorRewinder(descriptor);
	}

	/**
	 * Role 2 converts drawables to bytes: the pool goes into primary, the bitmap converter into
	 * secondary, and the GIF transcoder into tertiary.
	 */
	public MediaHolder(ResourceTranscoder drawableSource, ResourceTranscoder converter, BitmapPool poolSource)
	{
		type = 2;
		tertiary = drawableSource;
		secondary = converter;
		primary = poolSource;
	}

	/**
	 * Role 16 reads lines: lines queued in the deque are served before the reader, and tertiary
	 * holds the one-line lookahead.
	 */
	public MediaHolder(ArrayDeque pending, BufferedReader reader)
	{
		type = 16;
		secondary = pending;
		primary = reader;
	}

	public MediaHolder(AudioTrack track, AudioOutput output)
	{
		type = 11;
		primary = track;
		secondary = output;
		tertiary = new RoutingListener(this);
		// Routing-change callbacks are delivered on the Looper of the thread that constructs this
		// holder.
		track.addOnRoutingChangedListener((RoutingListener) tertiary,
					new Handler(Looper.myLooper()));
	}

	/**
	 * Role 19 holds two long arrays and a bit set, all sized to the same capacity.
	 */
	public MediaHolder(int capacity)
	{
		type = 19;
		primary = new long[capacity];
		secondary = new BitSet(capacity);
		tertiary = new long[capacity];
	}

	private void prepareBuffers()
	{}

	private void releaseBuffers()
	{}

	/**
	 * Builds a DRM session manager whose license requests go over HTTP to the item's license URI,
	 * or to none when it is absent, and carry every configured request header.
	 */
	public static DefaultDrmSessionManager buildRequest(MediaItem.DrmConfiguration param) 
	{
		DefaultHttpDataSource.Factory sourceFactory = new DefaultHttpDataSource.Factory();
		HttpMediaDrmCallback requester = new HttpMediaDrmCallback((param.licenseUri == null) ? null : param.licenseUri.toString(), param.forceDefaultLicenseUri, sourceFactory);
		Iterator it = param.licenseRequestHeaders.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry row = (Map.Entry) it.next();
			Object key = (String) row.getKey();
			Object value = (String) row.getValue();
			// A null header key or value throws a NullPointerException here, before it can reach
			// the callback.
			key.getClass();
			value.getClass();
			requester.setKeyRequestProperty((String) key, (String) value);
		}
		UUID nilUuid = C.UUID_NIL;
		NetUtil retryPolicy = new NetUtil(23);
		UUID scheme = param.scheme;
		scheme.getClass();
		boolean multiSession = param.multiSession;
		boolean playClear = param.playClearContentWithoutKey;
		// Forced session track types may only be video (2) or audio (1); any other value throws
		// IllegalArgumentException.
		int[] trackTypes = Ints.toArray(param.forcedSessionTrackTypes);
		for(int i : trackTypes)
			Assertions.checkArgument(i == 2 || i == 1);
		DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(scheme, FrameworkMediaDrm.DEFAULT_PROVIDER)
				.setKeyRequestParameters(new HashMap()).setMultiSession(multiSession).setUseDrmSessionsForClearContent((int[]) trackTypes.clone())
				.setPlayClearSamplesWithoutKeys(playClear).setSessionKeepaliveMs(300000L).build(requester);
		byte[] data;
		if(param.getKeySetId() != null)
			data = Arrays.copyOf(param.getKeySetId(), param.getKeySetId().length);
		else
			data = null;
		// Set on the fresh manager before it has opened any session, which is when
		// DefaultDrmSessionManager accepts a mode.
		manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, data);
		return manager;
	}


	/**
	 * Returns the cached ordinal: an entry is read directly, and any other buffer is first mapped
	 * through resolveItem; a buffer that resolves to a plain view gives -1.
	 */
	public int getIndex(DataBuffer buffer)
	{
		if(buffer instanceof CachedEntry)
			return ((CachedEntry) buffer).ordinal;
		if((buffer = resolveItem(buffer)) == null)
			return -1;
		if(buffer instanceof CachedEntry)
			return ((CachedEntry) buffer).ordinal;
		return -1;
	}

	/**
	 * The name argument is not read; without a pusher the dialog's busy and pushing flags are
	 * cleared, otherwise the strings in primary and secondary are pushed with a callback bound to
	 * the dialog.
	 */
	@Override
	public void onConnect(String name)
	{
		CastDialog dialog = (CastDialog) tertiary;
		PushCallbackHolder pusher = dialog.pusher;
		if(pusher == null)
			dialog.pushing = dialog.busy = false;
		else
			pusher.push((String) primary, (String) secondary,
								new DelegateHolder(dialog));
	}
	

	/**
	 * Returns -1 when the lookup in secondary finds no entry for the name.
	 */
	public int getIdByName(String name)
	{
		CachedEntry node = (CachedEntry) ((org.eclipse.jetty.util.o_2) secondary).a(name);
		if(node == null)
			return -1;
		return node.ordinal;
	}

	public void notifyListeners(ReferenceCleaner cleaner)
	{
		for(CleanupListener listener : (Collection<CleanupListener>) secondary)
			listener.onCleanup(cleaner);
	}

	/**
	 * Keeps one trimmed line in tertiary until nextLine takes it, so repeated calls do not consume
	 * input. Queued lines come first, and lines read from the reader are trimmed with blank ones
	 * skipped: reading "  " then " a " leaves "a" pending and returns true. At end of input it
	 * returns false and leaves tertiary null.
	 */
	public boolean hasNextLine()
		throws IOException
	{
		if(tertiary != null)
			return true;
		if(!((ArrayDeque<String>) secondary).isEmpty())
		{
			tertiary = ((ArrayDeque<String>) secondary).poll();
			tertiary.getClass();
			return true;
		}
		for(String line; (line = ((BufferedReader) primary).readLine()) != null;)
		{
			tertiary = line.trim();
			if(!((String) tertiary).isEmpty())
				return true;
		}
		tertiary = null;
		return false;
	}

	/**
	 * Reports the offset of the input made by the last selectExtractor call, or -1 before the
	 * first call.
	 */
	public long getPosition()
	{
		if(tertiary != null)
			return ((DefaultExtractorInput) tertiary).getPosition();
		return -1;
	}

	/**
	 * Each call replaces the input, but once an extractor is chosen it is kept and is not
	 * initialized again. With exactly one candidate no sniffing happens; otherwise the first
	 * candidate whose sniff accepts the input wins.
	 */
	public void selectExtractor(DataReader source, Uri uri, Map headers, long position, long length, ExtractorOutput output)
		throws IOException
	{
		DefaultExtractorInput input = new DefaultExtractorInput(source, position, length);
		tertiary = input;
		if(secondary != null)
			return;
		Extractor[] extractors = ((ExtractorsFactory) primary).createExtractors(uri, headers);
		ImmutableList.Builder failures = ImmutableList.builderWithExpectedSize(extractors.length);
		if(extractors.length != 1)
		{
			for(Extractor candidate : extractors)
			{
				try
				{
					if(candidate.sniff(input))
					{
						secondary = candidate;
						break;
					}
					// Failure details are gathered only from candidates that reject the input
					// normally; a candidate that hits end of input adds none.
					failures.addAll(candidate.getSniffFailureDetails());
				}
				catch(EOFException e)
				{
					// Running out of input while sniffing counts as no match.
				}
				finally
				{
					// Sniffing may only peek, so the read position must still equal the start
					// unless a match was found; resetting the peek position gives the next
					// candidate the same bytes.
					Assertions.checkState(secondary != null || input.getPosition() == position);
					input.resetPeekPosition();
				}
			}
			if(secondary == null)
				throw new UnrecognizedInputFormatException("None of the available extractors (" +
					Joiner.on(", ")
						.join(Lists.transform(ImmutableList.copyOf(extractors), new Sized(19)))
					+ ") could read the stream.",
					Objects.requireNonNull(uri),
					failures.build());
		}
		else
			secondary = extractors[0];
		((Extractor) secondary).init(output);
	}
	
	/**
	 * Maps a buffer to its cached entry when one is registered, by equality on the keys that
	 * putEntry stores. An IgnoreCaseBuffer that is not cached is returned as is, and any other
	 * buffer is wrapped in a new view over its start and end.
	 */
	public DataBuffer resolveItem(DataBuffer item)
	{
		if(item instanceof CachedEntry)
			return item;
		else
		{
			BufferView cached = (CachedEntry) ((HashMap) primary).get(item);
			if(cached != null)
				return cached;
			if(item instanceof IgnoreCaseBuffer)
				return item;
			BaseBuffer base = (BaseBuffer) item;
			return new BufferView(0, base.start(), base.end(), 0);
		}
	}

	/**
	 * An unknown name gets an entry with ordinal -1 that is not stored in the cache.
	 */
	public CachedEntry getOrCreate(String name)
	{
		CachedEntry node = getByName(name);
		if(node == null)
			return new CachedEntry(name, -1);
		return node;
	}

	/**
	 * Throws NoSuchElementException when no line remains, and clears the lookahead so the next
	 * call advances.
	 */
	public String nextLine()
		throws IOException
	{
		if(!hasNextLine())
			throw new NoSuchElementException();
		else
		{
			String line = (String) tertiary;
			tertiary = null;
			return line;
		}
	}

	@Override
	public int getNextEventTimeIndex(long timeUs)
	{
		// Finds the first sorted time strictly greater than timeUs. With times
		// {0,1000000,2000000,3000000}, a timeUs of 1000000 gives index 2, and 3000000 gives 4,
		// which equals the length and is returned as -1.
		int i = Util.binarySearchCeil((long[]) tertiary, timeUs, false, false);
		if(i >= ((long[]) tertiary).length)
			return -1;
		return i;
	}
	
	/**
	 * Does nothing once the action token is cancelled; otherwise it clears the dialog's busy and
	 * pushing flags and shows a short error toast.
	 */
	@Override
	public void handleConnectError()
	{
		if(!((ActionToken) primary).cancelled)
		{
			((CastDialog) secondary).pushing = ((CastDialog) secondary).busy = false;
			ToastUtils.display(1, "无法连接该设备");
		}
	}

	@Override
	public Bitmap decodeBitmap(BitmapFactory.Options options)
	{
		try
		{
			switch (type) {
				case 3:
					// Code 3 rewinds the ByteBuffer to the start so that every decode reads the
					// whole image.
					ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) primary);
					return DecodeHelper.decode(ByteBufferUtil.toStream(byteBuffer), options, this);

				default:
					FileDescriptor fileDescriptor = ((ParcelFileDescriptorRewinder) tertiary).rewindAndGet().getFileDescriptor();
					Bitmap decoded;
					// On API 34, when a hardware bitmap is asked for and DecodeHelper reports that
					// the workaround applies, the image is decoded in software as ARGB_8888 and
					// then converted.
					if (Build.VERSION.SDK_INT == 34 && DecodeHelper.isHardware(options) && DecodeHelper.needsWorkaround(this)) {
						Preconditions.checkArgument(options.inPreferredConfig == Bitmap.Config.HARDWARE, "");
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						Bitmap software;
						try {
							software = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
						} catch (Throwable th) {
							// The HARDWARE config is restored on every exit path, including
							// failures, so the caller's options come back unchanged.
							options.inPreferredConfig = Bitmap.Config.HARDWARE;
							throw th;
						}
						if (software == null) {
							if (software != null) {
								software.recycle();
							}
							decoded = null;
						} else {
							try {
								decoded = DecodeHelper.convert(software);
							} catch (Throwable th) {
								software.recycle();
								options.inPreferredConfig = Bitmap.Config.HARDWARE;
								throw th;
							}
							// The software bitmap is recycled once conversion succeeds; only the
							// converted bitmap is returned.
							software.recycle();
						}
						options.inPreferredConfig = Bitmap.Config.HARDWARE;
						return decoded;
					}
					decoded = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
					return decoded;
			}
		}
		catch (Throwable th)
		{
			// Checked exceptions from decoding escape unchecked, since this override declares
			// none.
			throw sneakyThrow(th);
		}
	}
	
	@Override
	public int getEventTimeCount()
	{
		// Counts every start and end time, so n cues give 2n event times.
		return ((long[]) tertiary).length;
	}
	
	/**
	 * Writes the whole remaining payload as one key-frame sample stamped with the adjuster's last
	 * adjusted timestamp. The adjuster is read under its own lock, the same lock its updates use.
	 */
	@Override
	public void consume(ParsableByteArray data)
	{
		Assertions.checkStateNotNull((TimestampAdjuster) secondary);
		int sdkLevel = Util.SDK_INT;
		TimestampAdjuster shifter = (TimestampAdjuster) secondary;
		long sampleTimeUs;
		synchronized(shifter)
		{
			sampleTimeUs = shifter.getLastAdjustedTimestampUs();
		}
		long offsetUs = ((TimestampAdjuster) secondary).getTimestampOffsetUs();
		// If either the timestamp or the offset is still unset (C.TIME_UNSET), the data is
		// dropped.
		if(sampleTimeUs == -9223372036854775807L || offsetUs == -9223372036854775807L)
			return;
		Format format = (Format) primary;
		// When the offset changes, a rebuilt format carrying the new subsample offset is sent to
		// the track before the sample.
		if(offsetUs != format.subsampleOffsetUs)
		{
			Format.Builder builder = format.buildUpon();
			builder.setSubsampleOffsetUs(offsetUs);
			primary = builder.build();
			((TrackOutput) tertiary).format((Format) primary);
		}
		int size = data.bytesLeft();
		((TrackOutput) tertiary).sampleData(data, size);
		((TrackOutput) tertiary).sampleMetadata(sampleTimeUs, 1, size, 0, null);
	}
	
	/**
	 * Registers the entry under itself in primary and under its name in secondary, then grows the
	 * index list with nulls up to the ordinal. On an empty list, ordinal 3 adds four nulls and
	 * fills slot 3. Only the first entry at an ordinal keeps the slot, and a negative ordinal
	 * throws IndexOutOfBoundsException at the get.
	 */
	public CachedEntry putEntry(int ordinal, String name)
	{
		CachedEntry node = new CachedEntry(name, ordinal);
		((HashMap) primary).put(node, node);
		((org.eclipse.jetty.util.o_2) secondary).d(node, name);
		while((ordinal - ((ArrayList) tertiary).size()) >= 0)
			((ArrayList) tertiary).add(null);
		if(((ArrayList) tertiary).get(ordinal) == null)
			((ArrayList) tertiary).set(ordinal, node);
		return node;
	}

	@Override
	public void handleEvent(String name, EventedValue value)
	{
		if(!((ActionToken) primary).cancelled)
			((DeviceEventListener) secondary).getClass();
	}

	@Override
	public void onPositionChanged(long timeUs)
	{}

	@Override
	public long getEventTime(int index)
	{
		// An index outside the sorted times throws IllegalArgumentException.
		Assertions.checkArgument(index >= 0);
		Assertions.checkArgument(index < ((long[]) tertiary).length);
		return ((long[]) tertiary)[index];
	}
	
	/**
	 * Needs at least nine bytes, two ints and a byte, to test the header; the reads consume them,
	 * so a queued packet starts just after the header.
	 */
	public void parsePacket(long timeUs, ParsableByteArray data)
	{
		if(data.bytesLeft() < 9)
			return;
		int code = data.readInt();
		int identifier = data.readInt();
		int kind = data.readUnsignedByte();
		// 1195456820 is "GA94" in ASCII.
		if(code == 434 && identifier == 1195456820 && kind == 3)
			((ReorderingBufferQueue) tertiary).add(timeUs, data);
	}
	
	@Override
	public DrmSessionManager get(MediaItem entry)
	{
		// An item without local configuration throws a NullPointerException here.
		entry.localConfiguration.getClass();
		MediaItem.DrmConfiguration session = entry.localConfiguration.drmConfiguration;
		if(session == null)
			return DrmSessionManager.DRM_UNSUPPORTED;
		DefaultDrmSessionManager manager;
		// A new manager is built only when the DRM configuration differs from the last one seen;
		// on the first call secondary is null, so one is always built. Holding the lock on primary
		// lets concurrent callers share one cached manager.
		synchronized(primary)
		{
			if(!session.equals((MediaItem.DrmConfiguration) secondary))
			{
				secondary = session;
				tertiary = MediaHolder.buildRequest(session);
			}
			manager = (DefaultDrmSessionManager) tertiary;
			manager.getClass();
		}
		return manager;
	}

	/**
	 * The position argument is ignored, and the extractor is always seeked to position 0 with the
	 * given time.
	 */
	@Override
	public void seek(long position, long timeUs)
	{
		((TsExtractor) primary).seek(0L, timeUs);
	}

	@Override
	public String toString()
	{
		switch(type)
		{
			case 6:
				return "CACHE[bufferMap=" + (HashMap) primary + ",stringMap="
						+ (org.eclipse.jetty.util.o_2) secondary + ",index="
						+ (ArrayList) tertiary + "]";
			default:
				return super.toString();
		}
	}

	/**
	 * Pushes again only when the token is not cancelled, the dialog is idle, a pusher exists and
	 * the selected device equals the one in tertiary.
	 */
	@Override
	public void refreshDevice()
	{
		if(!((ActionToken) primary).cancelled)
		{
			CastDialog dialog = (CastDialog) secondary;
			if(!dialog.busy && !dialog.pushing && dialog.pusher != null)
			{
				Device selected = dialog.selectedDevice;
				if(selected != null && selected.equals((Device) tertiary))
					dialog.pushToDevice((Device) tertiary);
			}
		}
	}

	@Override
	public void resetConnection()
	{
		CastDialog dialog = (CastDialog) tertiary;
		PushCallbackHolder pusher = dialog.pusher;
		if(pusher == null)
			dialog.pushing = dialog.busy = false;
		else
			pusher.push((String) primary, (String) secondary,
								new DelegateHolder(dialog));
	}

	/**
	 * Creates one text track per caption format, in list order, and stores it in secondary at the
	 * same index.
	 */
	public void createCaptionTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator ids)
	{
		for(int i = 0; i < ((TrackOutput[]) secondary).length; i++)
		{
			// generateNewId must come before getTrackId and getFormatId, which read the id it
			// sets.
			ids.generateNewId();
			ids.getTrackId();
			TrackOutput track = output.track(ids.getTrackId(), 3);
			Format format = (Format) ((List) primary).get(i);
			String mimeType = format.sampleMimeType;
			boolean valid = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
			// Only CEA-608 and CEA-708 are accepted; any other MIME type throws
			// IllegalArgumentException.
			Assertions.checkArgument(valid, "Invalid closed caption MIME type provided: " + mimeType);
			Format.Builder builder = new Format.Builder();
			ids.getTrackId();
			builder.setId(ids.getFormatId());
			builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"));
	 		builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
			builder.setSelectionFlags(format.selectionFlags);
			builder.setLanguage(format.language);
			builder.setAccessibilityChannel(format.accessibilityChannel);
			// Selection flags, language, accessibility channel and initialization data are copied
			// from the given format, but the id and container type are replaced.
			builder.setInitializationData(format.initializationData);
			track.format(builder.build());
			((TrackOutput[]) secondary)[i] = track;
		}
	}

	/**
	 * Tries the parsers in list order and returns the first orientation other than -1, or -1 when
	 * none gives one.
	 */
	@Override
	public int getOrientation()
		throws IOException
	{
		switch(type)
		{
			case 3:
			{
				ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) primary);
				ArrayPool pool = (ArrayPool) tertiary;
				if(byteBuffer == null)
					return -1;
				List<ImageTypeParser> parsers = (List<ImageTypeParser>) secondary;
				for(int i = 0; i < parsers.size(); i++)
				{
					ImageTypeParser parser = (ImageTypeParser) parsers.get(i);
					int orientation = -1;
					try
					{
						orientation = parser.getOrientation(byteBuffer, pool);
					} finally {
						((Buffer) byteBuffer).position(0);
					}
					if(orientation != -1)
						return orientation;
				}
				return -1;
			}
			default:
			{
				ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) tertiary;
				ArrayPool pool = (ArrayPool) primary;
				List<ImageTypeParser> parsers = (List<ImageTypeParser>) secondary;
				for(int size = parsers.size(), i = 0; i < size; i++)
				{
					ImageTypeParser parser = (ImageTypeParser) parsers.get(i);
					RecyclableBufferedInputStream stream = null;
					int orientation = -1;
					try
					{
						// Each parser gets a new stream over the rewound descriptor; the stream's
						// buffer is released and the descriptor rewound again afterwards.
						stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
						orientation = parser.getOrientationStream(stream, pool);
					} finally {
						try
						{
							if(stream != null)
								stream.release();
						}
						finally
						{
							rewinder.rewindAndGet();
						}
					}
					if(orientation != -1)
						return orientation;
				}
				return -1;
			}
		}	
	}

	/**
	 * Returns true as soon as any parser reports alpha, using the same rewinding pattern as
	 * getOrientation; with no parsers it returns false.
	 */
	@Override
	public boolean anyMatch()
		throws IOException
	{
		switch(type)
		{
			case 3:
			{
				ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) primary);
				ArrayPool pool = (ArrayPool) tertiary;
				if(byteBuffer == null)
					return false;
				List<ImageTypeParser> parsers = (List<ImageTypeParser>) secondary;
				for(int i = 0; i < parsers.size(); i++)
				{
					ImageTypeParser parser = (ImageTypeParser) parsers.get(i);
					boolean matched;
					try
					{
						matched = parser.hasAlpha(byteBuffer, pool);
					} finally {
						((Buffer) byteBuffer).position(0);
					}
					if(matched)
						return true;
				}
				return false;
			}
			default:
			{
				ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) tertiary;
				ArrayPool pool = (ArrayPool) primary;
				List<ImageTypeParser> parsers = (List<ImageTypeParser>) secondary;
				for(int size = parsers.size(), i = 0; i < size; i++)
				{
					ImageTypeParser parser = (ImageTypeParser) parsers.get(i);
					RecyclableBufferedInputStream stream = null;
					boolean matched;
					try
					{
						stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
						matched = parser.hasAlphaStream(stream, pool);
					} finally {
						try
						{
							if(stream != null)
								stream.release();
						}
						finally
						{
							rewinder.rewindAndGet();
						}
					}
					if(matched)
						return true;
				}
				return false;
			}
		}
	}

	@Override
	public void init(TimestampAdjuster shifter, ExtractorOutput output, TsPayloadReader.TrackIdGenerator ids)
	{
		// Stores the adjuster that consume reads, opens a metadata track (type 5) and sends it the
		// format built in the constructor.
		secondary = shifter;
		ids.generateNewId();
		ids.getTrackId();
		TrackOutput track = output.track(ids.getTrackId(), 5);
		tertiary = track;
		track.format((Format) primary);
	}

	/**
	 * Does nothing once the action token is cancelled; otherwise it clears the dialog's busy and
	 * pushing flags and shows the same error toast as handleConnectError.
	 */
	@Override
	public void handleDisconnect()
	{
		if(!((ActionToken) primary).cancelled)
		{
			((CastDialog) secondary).pushing = ((CastDialog) secondary).busy = false;
			ToastUtils.display(1, "无法连接该设备");
		}
	}
	
	@Override
	public ImageType getImageType()
		throws IOException
	{
		switch(type)
		{
			case 3:
			{
				ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) primary);
				return com.bumptech.glide.g.j((ArrayList) secondary, byteBuffer);
			}
			// Returns the first type other than UNKNOWN found by a parser, opening a fresh stream
			// for each, or UNKNOWN when none recognizes the data.
			default:
			{
				ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) tertiary;
				ArrayPool pool = (ArrayPool) primary;
				List<ImageTypeParser> parsers = (List<ImageTypeParser>) secondary;
				for(int size = parsers.size(), i = 0; i < size; i++)
				{
					ImageTypeParser parser = (ImageTypeParser) parsers.get(i);
					RecyclableBufferedInputStream stream = null;
					ImageType found = null;
					try
					{
						stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
						found = parser.parseTypeStream(stream);
					} finally {
						try
						{
							if(stream != null)
								stream.release();
						}
						finally
						{
							rewinder.rewindAndGet();
						}
					}
					if(found != ImageType.UNKNOWN)
						return found;
				}
				return ImageType.UNKNOWN;
			}
		}
	}
	
	/**
	 * The id is ignored; only the output is passed to the embedded extractor.
	 */
	@Override
	public void initTrack(ExtractorOutput output, int id)
	{
		((TsExtractor) primary).init(output);
	}
	
	public CachedEntry getByName(String name)
	{
		return (CachedEntry) ((org.eclipse.jetty.util.o_2) secondary).a(name);
	}

	/**
	 * Returns null when the lookup over the byte range yields no entry.
	 */
	public CachedEntry getByBytes(byte[] bytes, int offset, int length)
	{
		Map.Entry entry = ((org.eclipse.jetty.util.o_2) secondary).b(bytes, offset, length);
		if(entry != null)
			return (CachedEntry) ((org.eclipse.jetty.util.m_2) entry).f;
		return null;
	}

	/**
	 * A bitmap drawable is wrapped with the pool in primary and handed to the converter in
	 * secondary, a GIF goes to the transcoder in tertiary, and any other drawable gives null.
	 */
	@Override
	public Resource<byte[]> transcode(Resource<Drawable> resource, Options options)
	{
		Drawable drawable = (Drawable) resource.get();
		if(drawable instanceof BitmapDrawable)
		{
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			Resource<Bitmap> holder = BitmapResource.obtain(bitmap, (BitmapPool) primary);
			return ((app.media.MediaHolder) secondary).transcode(holder, options);
		}
		else if(drawable instanceof GifDrawable)
			return ((ResourceTranscoder) tertiary).transcode(resource, options);
		else
			return null;
	}

	@Override
	public void flushState()
	{
		int current = this.type;
	}
	
	/**
	 * Returns the cues active at timeUs, from each cue's start up to but not including its end.
	 * Cues with a set line are added first, then the renumbered unset ones.
	 */
	@Override
	public List getCues(long timeUs)
	{
		ArrayList entries = new ArrayList();
		ArrayList verticallyPositionedNodes = new ArrayList();
		for(int n = 0; n < ((List) primary).size(); n++)
			if(((long[]) secondary)[n * 2] <= timeUs
					&& timeUs < ((long[]) secondary)[n * 2 + 1])
			{
				WebvttCueInfo entry = (WebvttCueInfo) ((List) primary).get(n);
				Cue cue = entry.cue;
				// This value equals -Float.MAX_VALUE, media3's Cue.DIMEN_UNSET, which marks a cue
				// with no line set.
				if(cue.line == -3.4028235E38f)
					verticallyPositionedNodes.add(entry);
				else
					entries.add(cue);
			}
		// Cues without a set line get consecutive line numbers counted from the end.
		Collections.sort(verticallyPositionedNodes, new AddressComparator(3));
		for(int n = 0; n < verticallyPositionedNodes.size(); n++)
		{
			Cue.Builder cueBuilder = ((WebvttCueInfo) verticallyPositionedNodes.get(n))
					.cue.buildUpon();
			// Line type 1 is a line number, and negative numbers count up from the bottom, so the
			// first cue after sorting gets -1, the next -2, and so on.
			cueBuilder.setLine(-1 - n, 1);
			entries.add(cueBuilder.build());
		}
		return entries;
	}
	
	@Override
	public void appendTsData(ParsableByteArray data, long timeUs, int flags, boolean last)
		throws ParserException
	{
		byte[] bytes = data.getData();
		int start = data.getPosition();
		int length = data.bytesLeft();
		// 192-byte packets carry 4 extra bytes before each 188-byte packet starting with sync byte 71.
		if(length >= 192 && length % 192 == 0 && (length % 188 != 0 || bytes[start] != 71) && bytes[start + 4] == 71)
		{
			int packets = length / 192;
			byte[] stripped = new byte[packets * 188];
			ParsableByteArray source = new ParsableByteArray(bytes, data.limit());
			source.setPosition(start);
			int offset = 0;
			for(int n = 0; n < packets; n++)
			{
				source.skipBytes(4);
				source.readBytes(stripped, offset, 188);
				offset += 188;
			}
			data = new ParsableByteArray(stripped);
		}
		MemoryInput input = (MemoryInput) secondary;
		input.getClass();
		byte[] payload = data.getData();
		int limit = data.limit();
		ParsableByteArray buffer = input.buffer;
		// The reusable input is pointed at the current payload without copying it, starting at the
		// data's position.
		buffer.reset(payload, limit);
		buffer.setPosition(data.getPosition());
		try
		{
			// The loop reads while the extractor reports continue (0) and bytes remain, and stops
			// on any other result or once the buffer is used up.
			while(((TsExtractor) primary).read(input, (PositionHolder) tertiary) == 0 && buffer.bytesLeft() > 0)
			{}
		}
		catch(IOException e)
		{
			// I/O failures become a ParserException that keeps the original as its cause.
			throw ParserException.createForMalformedDataOfUnknownType(e.getMessage(), e);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so the original throwable propagates unchanged, and the
		// declared RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}
}
