/*
 * Posts local notifications built from NotificationData, either in a plain form or in a rich form
 * with channels, downloaded images, HTML-limited text and custom RemoteViews layouts.
 * showNotification is the entry point. For a rich item whose countdown is not running yet, it
 * stamps an end time, saves the item through NotificationScheduler and sets an AlarmManager alarm;
 * when the end is within thirty minutes it also starts a coroutine that reposts the item at zero
 * through runInProcessFreeze. buildRichNotification picks or creates a channel, fetches images
 * under one deadline via downloadImage and decodeScaledBitmap, then chooses a buildCard card, a
 * buildExpandedView panel, a big-picture style or a big-text style. freezeJobs is the mutable
 * state shared across calls; cancelFreezeJob and the freeze itself remove entries from it.
 */
package unnamed

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale

import com.zaldeno.core.activity.MainActivity
import com.zaldeno.core.notification.NotificationReceiver

import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.Request

object NotificationHelper {

    /** Channel id prefix, suffixed with the importance key. */
    const val DEFAULT_CHANNEL_PREFIX = "bas_messages_"

    //region Intent Actions and Extras

    const val ACTION_COUNTDOWN_ENDED = "com.zaldeno.NOTIFICATION_COUNTDOWN_ENDED"
    /**
     * Action of the broadcast a plain notification sends to NotificationReceiver when tapped; rich
     * notifications open the activity through createOpenIntent instead.
     */
    private const val ACTION_LEGACY_TAPPED = "com.zaldeno.NOTIFICATION_TAPPED"
    /**
     * Set as the delete intent of rich notifications, so a swipe-away reaches NotificationReceiver
     * with the notification_id extra.
     */
    const val ACTION_DISMISSED = "com.zaldeno.NOTIFICATION_DISMISSED"
    /**
     * Extra keys put on the activity intent by createOpenIntent: the identifier is always set, the
     * action only for button taps.
     */
    const val EXTRA_IDENTIFIER = "bas_notification_identifier"
    const val EXTRA_ACTION = "bas_notification_action"

    // ── Limits ───────────────────────────────────────────────────────────
    /** Total budget for downloading a notification's images, per notification. */
    private const val IMAGE_DEADLINE_MS = 4_000L
    /** Target pixel length of a notification's big picture's longest side. */
    private const val BIG_PICTURE_MAX_PX = 1024
    /** Target pixel length of a notification's large icon's longest side. */
    private const val LARGE_ICON_MAX_PX = 256
    /** Longest side of the card image in the expanded panel. */
    private const val CARD_IMAGE_MAX_PX = 256
    /** Longest side of the card image in the collapsed panel. */
    private const val COLLAPSED_IMAGE_MAX_PX = 128
    /** Collapsed and heads-up panel body copy lines. */
    private const val PANEL_COLLAPSED_MESSAGE_LINES = 2

    /**
     * 5 MiB, that is 5,242,880 bytes; downloadImage checks it against the declared Content-Length
     * and again against the running count of bytes read.
     */
    private const val IMAGE_MAX_BYTES = 5L * 1024 * 1024

    /**
     * Tags that toSpannedText passes through to Html.fromHtml; the match is made on the lowercased
     * tag name, so <B> and <Font> also pass.
     */
    private val HTML_TAG_WHITELIST = "b strong i em u br font".split(" ").toHashSet()

    // ── Channels ─────────────────────────────────────────────────────────
    const val SILENT_CHANNEL_ID = "${DEFAULT_CHANNEL_PREFIX}silent"

    /** Longest remaining countdown for which an in-process freeze job is started. */
    private const val MAX_IN_PROCESS_FREEZE_MS = 30L * 60L * 1000L

    /**
     * Pending in-process countdown ends, keyed by notification id. At most one job per id is kept:
     * showNotification cancels the previous job before storing a new one, and runInProcessFreeze
     * removes its own entry only while it is still the mapped job.
     */
    internal val freezeJobs = ConcurrentHashMap<String, Job>()

    /**
     * Selects the layout and sizes in buildCard: EXPANDED for the big view, COLLAPSED for the
     * small view, HEADS_UP for a heads-up view that keeps the button visible.
     */
    enum class CardStyle { EXPANDED, COLLAPSED, HEADS_UP }

    fun cancelFreezeJob(id: String) {
        // Cancelling the removed job interrupts its delay, so the zero-countdown repost never
        // happens; an unknown id does nothing.
        freezeJobs.remove(id)?.cancel()
    }

    fun createChannel(context: Context, id: String, name: String, importance: Int) {
        // Called on every rich post; creating a channel whose id already exists does not add a
        // second channel.
        val channel = NotificationChannelCompat.Builder(id, importance).setName(name).build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    /**
     * Posts [data]. A rich notification with a countdown that has not started yet gets its end
     * time stored, an alarm for the end and, when the end is near enough, an in-process freeze job.
     * With [allowCountdown] false nothing is (re)scheduled.
     */
    @JvmStatic
    fun showNotification(context: Context, data: NotificationData, allowCountdown: Boolean) {
        // The application context is captured by the freeze coroutine and the pending intents, so
        // it is used instead of the caller's context.
        val appContext = context.applicationContext
        val manager = NotificationManagerCompat.from(appContext)
        val now = System.currentTimeMillis()

        var working = data
        val countdown = working.style?.countdown
        // A stored end still in the future means the countdown is already running, so a repost
        // keeps that end instead of restarting the countdown.
        val hasLiveCountdown = working.countdownEnd != null && working.countdownEnd!! > now
        // Only styles with a countdown start one, and only when the caller allows it; the freeze
        // repost passes false, so it cannot restart itself.
        if (countdown != null && !hasLiveCountdown && allowCountdown) {
            // Example: durationSeconds 90 posted at now gives an end of now + 90,000 ms, and that
            // copy is what gets saved and posted.
            working = working.copy(countdownEnd = now + countdown.durationSeconds * 1000)
            NotificationScheduler.saveNotification(working)

            // endAt is the countdownEnd that was just set on the copy, so the null check only
            // satisfies the compiler.
            val endAt = working.countdownEnd
            if (endAt != null) {
                val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val intent = Intent(appContext, NotificationReceiver::class.java)
                intent.action = ACTION_COUNTDOWN_ENDED
                intent.putExtra("notification_id", working.id)
                // The request code hashes a prefixed id, which keeps this alarm intent apart from
                // the tap and dismiss intents of the same notification; setting an alarm with an
                // equal pending intent replaces the earlier alarm.
                val endIntent = PendingIntent.getBroadcast(
                    appContext,
                    "countdown-end:${working.id}".hashCode(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )

                // Scheduling failures are logged and swallowed; the notification is still posted,
                // and the in-process freeze below can still end a short countdown.
                try {
                    // Without exact-alarm permission, an inexact alarm that may fire while idle is
                    // set instead, so the end can arrive late.
                    if (NotificationScheduler.canScheduleExact(appContext)) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endAt, endIntent)
                    } else {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endAt, endIntent)
                    }

                    AppLogger.info("Countdown end scheduled for ${working.id} at ${Date(endAt)}")
                } catch (e: Exception) {
                    Log.w("BAS (ZaldeNo)", "Could not schedule countdown end for ${working.id}: ${e.message}")
                }
            }

            val countdownEnd = working.countdownEnd
            if (countdownEnd != null) {
                // The remaining time is measured again after the alarm setup rather than taken
                // from the duration.
                val remaining = countdownEnd - System.currentTimeMillis()
                // Example: a 90-second countdown leaves about 90,000 ms and gets a freeze job; a
                // two-hour one (7,200,000 ms) exceeds 1,800,000 ms and is left to the alarm alone.
                // Zero or less starts nothing.
                if (remaining in 1..MAX_IN_PROCESS_FREEZE_MS) {
                    // Any earlier job for this id is cancelled before it is replaced, so two
                    // freezes for one id never wait at the same time.
                    freezeJobs.remove(working.id)?.cancel()
                    // The job runs in a fresh IO-dispatcher scope tied to no lifecycle; it lasts
                    // at most as long as the process and is stopped through freezeJobs.
                    freezeJobs[working.id] = CoroutineScope(Dispatchers.IO).launch {
                        runInProcessFreeze(working, remaining, appContext)
                    }
                }
            }
        }

        // The rich builder needs a style, so a rich item without one gets a default
        // NotificationStyle.
        val notification: Notification = if (working.isRich) {
            buildRichNotification(appContext, working, working.style ?: NotificationStyle())
        } else {
            // A plain notification reports a tap to NotificationReceiver by broadcast, with the id
            // hash as the request code, instead of opening an activity.
            val legacyIntent = Intent(appContext, NotificationReceiver::class.java)
            legacyIntent.action = ACTION_LEGACY_TAPPED
            legacyIntent.putExtra("notification_id", working.id)
            val legacyPendingIntent = PendingIntent.getBroadcast(
                appContext,
                working.id.hashCode(),
                legacyIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

            // The vibration pattern alternates wait and vibrate times in ms: wait 0, vibrate 250,
            // pause 250, vibrate 250.
            val legacyBuilder = NotificationCompat.Builder(appContext, "ALARM_CHANNEL")
                .setContentTitle(working.title)
                .setContentText(working.message)
                .setSmallIcon(
                    when (working.icon) {
                        // This when is an expression without else, so it must cover every
                        // NotificationIcon value; the same mapping is repeated in
                        // buildRichNotification.
                        NotificationIcon.BIRTHDAY -> android.R.drawable.ic_menu_agenda
                        NotificationIcon.ALARM -> android.R.drawable.ic_lock_idle_alarm
                        NotificationIcon.REMINDER -> android.R.drawable.ic_menu_my_calendar
                        NotificationIcon.GIFT -> android.R.drawable.ic_menu_gallery
                        NotificationIcon.INFO, NotificationIcon.DEFAULT, NotificationIcon.APP -> android.R.drawable.ic_dialog_info
                    })
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(0, 250, 250, 250))
                .setContentIntent(legacyPendingIntent)
                .build()

            legacyBuilder
        }

        // SecurityException is caught first because it is itself a RuntimeException; a
        // notification that cannot be posted is logged, and the call returns normally.
        try {
            val baseId = working.id.hashCode()
            // Id 1002 is kept free: a hash landing on it is shifted to the next id.
            manager.notify(if (baseId == 1002) baseId + 1 else baseId, notification)
            AppLogger.info(
                "Notification shown: ${working.id} (${if (working.isRich) "rich" else "legacy"})"
            )
        } catch (e: SecurityException) {
            Log.w("BAS (ZaldeNo)", "Notification ${working.id} not shown, permission missing: ${e.message}")
        } catch (e: RuntimeException) {
            Log.e("BAS (ZaldeNo)", "Notification ${working.id} could not be posted", e)
        }
    }

    /**
     * The in-process end of a countdown: waits [remainingMs], then reposts [data] with its
     * countdown at zero. cancelFreezeJob (a tap, a dismissal, a removal) cancels the wait.
     */
    suspend fun runInProcessFreeze(data: NotificationData, remainingMs: Long, context: Context) {
        // delay is cancellable, so cancelFreezeJob during the wait ends the coroutine here, and
        // nothing is reposted.
        delay(remainingMs)
        // The two-argument remove deletes the entry only if it still maps to this coroutine's job,
        // so a newer job stored for the same id by a later post stays in place.
        freezeJobs.remove(data.id, currentCoroutineContext()[Job])
        AppLogger.info("Countdown ended for ${data.id}, freezing it at zero")
        // With allowCountdown false the stored end, now past, is kept, so buildCard draws the
        // chronometer stopped at zero and nothing is scheduled again.
        showNotification(context, data, false)
    }

    //endregion
    //region Internal Logics

    private fun buildRichNotification(
        context: Context,
        data: NotificationData,
        style: NotificationStyle,
    ): Notification {
        // ── Channel: a custom backend-provided one, or one created for the style's importance ──
        val channelId: String
        // A backend channel id takes precedence; its name falls back to the id, and an unknown
        // importance string falls back to default importance.
        val customChannelId = style.channelId
        if (customChannelId != null) {
            channelId = customChannelId
            val channelName = style.channelName ?: channelId
            val importance = parsePriority(NotificationManagerCompat.IMPORTANCE_DEFAULT, style.channelImportance)
            createChannel(context, channelId, channelName, importance)
        } else {
            val channelName = context.getString(R.string.bas_notification_channel_messages)
            // Only sound == false selects the silent low-importance channel; a null sound takes
            // the importance path.
            if (style.sound == false) {
                createChannel(context, SILENT_CHANNEL_ID, channelName, NotificationManagerCompat.IMPORTANCE_LOW)
                channelId = SILENT_CHANNEL_ID
            } else {
                // A missing or unknown key becomes high. Example: "Low" gives channel
                // bas_messages_low, while "urgent" gives bas_messages_high.
                val importanceKey = style.importance
                    ?.lowercase()
                    ?.takeIf { it in setOf("high", "default", "low") }
                    ?: "high"

                channelId = "$DEFAULT_CHANNEL_PREFIX$importanceKey"
                // parsePriority only ever sees one of the three keys here, so its high fallback is
                // not reached on this path.
                createChannel(context, channelId, channelName, parsePriority(NotificationManagerCompat.IMPORTANCE_HIGH, importanceKey))
            }
        }

        // ── Images, under one shared download deadline; a failure falls back to no image ──
        val deadline = System.currentTimeMillis() + IMAGE_DEADLINE_MS
        // Downloads run one after another on the calling thread and share one deadline. If the big
        // picture takes 3,000 ms, the large icon gets about 1,000 ms; once the 4,000 ms are used
        // up, it is skipped.
        val bigPicture: Bitmap? =
            style.image?.let { downloadImage(BIG_PICTURE_MAX_PX, it, deadline) }
        val largeIcon: Bitmap? =
            style.largeIcon?.let { downloadImage(LARGE_ICON_MAX_PX, it, deadline) }

        // ── Content ──────────────────────────────────────────────────────────
        val title = toSpannedText(data.title, style.isHtml)
        // Without isHtml, title and message are passed to the builder as the raw strings.
        val message = toSpannedText(data.message, style.isHtml)

        // ── Style resolution ─────────────────────────────────────────────────
        val accentColor = ColorParser.parseColor(style.accentColor, "accentColor")
        // ColorParser yields null for an absent or unparsable color; a background color or a text
        // color alone is enough to switch to the embedded layout below.
        val backgroundColor = ColorParser.parseColor(style.backgroundColor, "backgroundColor")
        val primaryTextColor = ColorParser.parseColor(style.textColor, "textColor")
        val isEmbedded = backgroundColor != null || primaryTextColor != null

        // ── Behavior ─────────────────────────────────────────────────────────
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(createOpenIntent(context, data.id, action = null))
            // Swiping the notification away is reported to the receiver.
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    context,
                    (data.id + ":dismiss").hashCode(),
                    Intent(context, NotificationReceiver::class.java).apply {
                        action = ACTION_DISMISSED
                        putExtra("notification_id", data.id)
                    },
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            )

        // Priority mirrors the channel choice for systems that rank by per-notification priority;
        // anything not default or low, null included, becomes high, matching the channel key
        // fallback.
        builder.setPriority(
            if (style.sound == false) {
                NotificationCompat.PRIORITY_LOW
            } else if (style.importance.equals("default", ignoreCase = true)) {
                NotificationCompat.PRIORITY_DEFAULT
            } else if (style.importance.equals("low", ignoreCase = true)) {
                NotificationCompat.PRIORITY_LOW
            } else {
                NotificationCompat.PRIORITY_HIGH
            }
        )

        // A repost under the same id, such as the countdown freeze, updates the notification
        // without sounding or vibrating again.
        builder.setOnlyAlertOnce(true)

        // A countdown notification is timestamped with the countdown's start.
        val chronoEndMs = style.countdown?.let { cd -> data.countdownEnd?.let { it - cd.durationSeconds * 1000 } }
        // Example: an end of 10,000,000 with a 60-second countdown gives a when of 9,940,000, the
        // moment the countdown started; without a stored end, the builder's default time stays.
        if (chronoEndMs != null) {
            builder.setWhen(chronoEndMs)
        }

        // ── Small icon ───────────────────────────────────────────────────────
        // The APP icon choice takes the app's own icon; the generic icons stand
        // when it cannot be resolved.
        var resolvedSmallIcon = false
        // The app icon comes from AdManager2.getAppIcon; a null result or any exception leaves
        // resolvedSmallIcon false, so the mapped system icon is used.
        if (data.icon == NotificationIcon.APP) {
            val appIcon = try {
                AdManager2.getAppIcon(context)?.toBitmap()
            } catch (e: Exception) {
                null
            }
            if (appIcon != null) {
                builder.setSmallIcon(IconCompat.createWithBitmap(appIcon))
                resolvedSmallIcon = true
            }
        }
        if (!resolvedSmallIcon) {
            // The same exhaustive mapping as the plain path; APP lands here when no app icon
            // bitmap was obtained.
            builder.setSmallIcon(
                when (data.icon) {
                    NotificationIcon.BIRTHDAY -> android.R.drawable.ic_menu_agenda
                    NotificationIcon.ALARM -> android.R.drawable.ic_lock_idle_alarm
                    NotificationIcon.REMINDER -> android.R.drawable.ic_menu_my_calendar
                    NotificationIcon.GIFT -> android.R.drawable.ic_menu_gallery
                    NotificationIcon.INFO, NotificationIcon.DEFAULT, NotificationIcon.APP -> android.R.drawable.ic_dialog_info
                }
            )
        }

        // ── Colors ───────────────────────────────────────────────────────────
        if (accentColor != null) {
            builder.setColor(accentColor)
        }

        // ── Large icon ───────────────────────────────────────────────────────
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }

        // ── Buttons ──────────────────────────────────────────────────────────
        data.actions?.take(3)?.forEach { action ->
            val actionTitle = action.label
            // Only the first three actions are added, and each gets its own pending intent,
            // because createOpenIntent keys both the request code and the data URI on id plus
            // action id.
            val intent = createOpenIntent(context, data.id, action.id)
            // Icon 0 means the action has no icon.
            builder.addAction(NotificationCompat.Action(0, actionTitle, intent))
        }

        // ── Style ────────────────────────────────────────────────────────
        if (style.template != null) {
            // All panels are built from the same bitmaps. A separate heads-up layout is used only
            // when a button exists and isSamsungDevice is true; otherwise the collapsed card,
            // which never shows the button, is reused.
            val cardStyle = buildCard(context, data, style, bigPicture, largeIcon, CardStyle.EXPANDED)
            val collapsedCardStyle = buildCard(context, data, style, bigPicture, largeIcon, CardStyle.COLLAPSED)
            val headsUpCardStyle = if (style.button != null && isSamsungDevice()) {
                buildCard(context, data, style, bigPicture, largeIcon, CardStyle.HEADS_UP)
            } else {
                collapsedCardStyle
            }

            builder
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedCardStyle)
                .setCustomHeadsUpContentView(headsUpCardStyle)
                .setCustomBigContentView(cardStyle)
        } else if (isEmbedded) {
            // With no template but a custom background or text color, buildExpandedView is called
            // twice; the collapsed version, with no picture and clipped lines, also serves as the
            // heads-up view.
            val expandedCard = buildExpandedView(context, title, message, backgroundColor, primaryTextColor, bigPicture, false)
            val collapsedCard = buildExpandedView(context, title, message, backgroundColor, primaryTextColor, null, true)

            builder
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedCard)
                .setCustomHeadsUpContentView(collapsedCard)
                .setCustomBigContentView(expandedCard)
        } else if (bigPicture != null) {
            // With no template and no custom colors, a downloaded big picture uses the platform
            // big-picture style, with the message as summary.
            val innerStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(bigPicture)
                .bigLargeIcon(null as Bitmap?) // No large icon while expanded
                .setSummaryText(message)

            builder.setStyle(innerStyle)
        } else {
            // The last fallback lets a long message expand in full.
            val innerStyle = NotificationCompat.BigTextStyle()
                .bigText(message)

            builder.setStyle(innerStyle)
        }

        return builder.build()
    }

    /**
     * Compares the device manufacturer string, ignoring case; only the heads-up card choice
     * depends on it.
     */
    private fun isSamsungDevice(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)

    /** Binds one card button face: its pill background, label, colors and click intent. */
    fun bindButton(
        views: RemoteViews,
        heightDp: Float,
        label: CharSequence,
        textSizeSp: Float,
        intent: PendingIntent,
        rootId: Int,
        backgroundId: Int,
        textId: Int,
        backgroundColor: Int,
        textColor: Int,
    ) {
        // The pill bitmap is always BUTTON_WIDTH_DP wide and filled with one color; the click
        // intent goes on the root view, so the whole face is tappable.
        views.setImageViewBitmap(backgroundId, PillRenderer.render(intArrayOf(backgroundColor), BUTTON_WIDTH_DP, heightDp))
        views.setTextViewText(textId, label)
        views.setTextColor(textId, textColor)
        views.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        views.setOnClickPendingIntent(rootId, intent)
    }

    /** Builds the card or banner panel for the given [cardStyle]. */
    fun buildCard(
        context: Context,
        data: NotificationData,
        style: NotificationStyle,
        image: Bitmap?,
        largeIcon: Bitmap?,
        cardStyle: CardStyle,
    ): RemoteViews {
        // A template other than card (case ignored) uses the banner layout, but only in the
        // expanded panel; collapsed and heads-up each have one layout.
        val isCard = style.template.equals("card", ignoreCase = true)
        val expanded = cardStyle == CardStyle.EXPANDED
        val layout = when (cardStyle) {
            CardStyle.COLLAPSED -> R.layout.bas_notification_card_collapsed
            CardStyle.HEADS_UP -> R.layout.bas_notification_card_headsup
            CardStyle.EXPANDED -> if (isCard) R.layout.bas_notification_card else R.layout.bas_notification_banner
        }
        val views = RemoteViews(context.packageName, layout)

        // One parsed color gives a solid fill and two give a gradient; none falls back to
        // CARD_DEFAULT_BACKGROUND. If only backgroundColorEnd parses, it counts as one color and
        // is used solid.
        val parsedBackground = listOfNotNull(
            ColorParser.parseColor(style.backgroundColor, "backgroundColor"),
            ColorParser.parseColor(style.backgroundColorEnd, "backgroundColorEnd"),
        ).toIntArray()
        val backgroundColors = if (parsedBackground.isEmpty()) intArrayOf(CARD_DEFAULT_BACKGROUND) else parsedBackground
        // Text defaults to CARD_DEFAULT_TEXT on the default background, but to white when any
        // background color was parsed.
        val textColor = ColorParser.parseColor(style.textColor, "textColor")
            ?: if (parsedBackground.isEmpty()) CARD_DEFAULT_TEXT else Color.WHITE

        // The collapsed card never shows the button, which is why a separate heads-up card exists.
        val showButton = style.button != null && cardStyle != CardStyle.COLLAPSED
        val pillHeight = if (expanded) PILL_HEIGHT_DP else COLLAPSED_PILL_HEIGHT_DP
        val pillWidth = if (expanded) PILL_WIDTH_DP else COLLAPSED_PILL_WIDTH_DP

        // Estimated panel height in dp, used to size the background bitmap.
        val heightDp = when (cardStyle) {
            CardStyle.COLLAPSED -> COLLAPSED_HEIGHT_DP
            CardStyle.HEADS_UP -> 112f
            CardStyle.EXPANDED -> {
                // Title lines are estimated at 28 characters each, capped at two for cards and
                // three for banners. Card example with a 60-character title: 3 lines capped to 2,
                // 2*30+28 = 88; image +74 = 162, eyebrow +18 = 180, message +22 = 202, countdown
                // +62 = 264, button +60 = 324.
                val lines = (data.title.length / 28 + 1).coerceIn(1, if (isCard) 2 else 3)
                // Banner example: a 10-character title gives one line, so 0*18 + 44 + 28 = 72 dp
                // before the additions.
                var height = (if (isCard) lines * 30f else (lines - 1) * 18f + 44f) + 28f
                if (image != null && isCard) {
                    height += 74f
                }
                val eyebrow = style.eyebrow
                if (eyebrow != null && !eyebrow.isBlank()) {
                    height += 18f
                }
                if (!data.message.isBlank()) {
                    height += 22f
                }
                if (style.countdown != null) {
                    height += 62f
                }
                if (showButton) height + 60f else height
            }
        }

        // ── Background: rounded rect, a gradient when two colors are given ──
        val canvasHeight = (heightDp * 1.4222223f).toInt().coerceIn(24, 1024)
        // The dp estimate is converted with a fixed factor and clamped to 24..1024 px on a 512 px
        // wide bitmap; the 324 dp example becomes 460 px.
        val background = Bitmap.createBitmap(512, canvasHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(background)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The gradient runs horizontally across the full 512 px, and CLAMP holds the end colors
        // beyond its ends.
        if (backgroundColors.size > 1) {
            paint.shader = LinearGradient(0f, 0f, 512f, 0f, backgroundColors, null, Shader.TileMode.CLAMP)
        } else {
            paint.color = backgroundColors.first()
        }
        val bottom = canvasHeight.toFloat()
        // Short bitmaps get a radius of half their height, drawing a pill; taller ones are capped
        // at the fixed value, as at 460 px, where half would be 230.
        val radius = (bottom / 2f).coerceAtMost(28.444445f)
        canvas.drawRoundRect(RectF(0f, 0f, 512f, bottom), radius, radius, paint)
        views.setImageViewBitmap(R.id.bas_card_background, background)

        // ── Texts ──
        views.setTextViewText(R.id.bas_card_title, toSpannedText(data.title, style.isHtml))
        views.setTextColor(R.id.bas_card_title, textColor)
        // A blank eyebrow counts as absent, the same test the height estimate uses, so its 18 dp
        // are reserved only when it is shown.
        val eyebrow = style.eyebrow?.takeIf { !it.isBlank() }
        if (eyebrow != null) {
            views.setTextViewText(R.id.bas_card_eyebrow, toSpannedText(eyebrow, style.isHtml))
            views.setTextColor(R.id.bas_card_eyebrow, textColor)
            views.setViewVisibility(R.id.bas_card_eyebrow, View.VISIBLE)
        }
        // The message always shows in the expanded card, but in collapsed and heads-up cards only
        // when there is no countdown, which takes its place.
        if (!data.message.isBlank() && (expanded || style.countdown == null)) {
            views.setTextViewText(R.id.bas_card_message, toSpannedText(data.message, style.isHtml))
            views.setTextColor(R.id.bas_card_message, textColor)
            views.setViewVisibility(R.id.bas_card_message, View.VISIBLE)
        }

        // ── Icon ──
        if (isCard) {
            // Card templates show the big picture as the icon, scaled when its longest side
            // exceeds the limit. Example: 1024x512 scales by 0.25 to 256x128 in the expanded card,
            // and to 128x64 in the collapsed card.
            if (image != null) {
                val maxPx = if (expanded) CARD_IMAGE_MAX_PX else COLLAPSED_IMAGE_MAX_PX
                var icon: Bitmap = image
                val longest = max(image.width, image.height)
                if (longest > maxPx) {
                    val scale = maxPx.toFloat() / longest
                    val width = (image.width * scale).toInt().coerceAtLeast(1)
                    val height = (image.height * scale).toInt().coerceAtLeast(1)
                    icon = Bitmap.createScaledBitmap(image, width, height, true)
                }
                views.setImageViewBitmap(R.id.bas_card_icon, icon)
                views.setViewVisibility(R.id.bas_card_icon, View.VISIBLE)
            }
        } else {
            // Banners draw a round badge in iconBackgroundColor, or else in the text color's RGB
            // with its alpha byte replaced by 0x40.
            val circleColor = ColorParser.parseColor(style.iconBackgroundColor, "iconBackgroundColor")
                ?: ((textColor and 0xFFFFFF) or 0x40000000)
            // The large icon is preferred, then the icon from AdManager2.getAppIcon; with neither,
            // the badge is an empty circle.
            val iconBitmap: Bitmap? = largeIcon ?: try {
                AdManager2.getAppIcon(context)?.toBitmap()
            } catch (e: Exception) {
                null
            }
            val badge = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888)
            val badgeCanvas = Canvas(badge)
            val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            circlePaint.color = circleColor
            val size = 144f
            val center = size / 2f
            badgeCanvas.drawCircle(center, center, center, circlePaint)
            if (iconBitmap != null) {
                // The icon fills 55% of the 144 px badge: inner is 79 px at offset 32, so it is
                // drawn into 32..111 on both axes and stretched to that square whatever its
                // aspect.
                val inner = (size * 0.55f).toInt()
                val offset = (144 - inner) / 2
                badgeCanvas.drawBitmap(
                    iconBitmap,
                    Rect(0, 0, iconBitmap.width, iconBitmap.height),
                    Rect(offset, offset, inner + offset, inner + offset),
                    Paint(Paint.FILTER_BITMAP_FLAG),
                )
            }
            views.setImageViewBitmap(R.id.bas_card_icon, badge)
            views.setViewVisibility(R.id.bas_card_icon, View.VISIBLE)
        }

        // ── Countdown ──
        val countdown = style.countdown
        if (countdown != null) {
            // The pill is larger in the expanded card (150x52 dp) than in the other cards (76x34
            // dp).
            val pillColor = ColorParser.parseColor(countdown.backgroundColor, "countdown.backgroundColor") ?: 0x59000000
            views.setImageViewBitmap(
                R.id.bas_card_countdown_background,
                PillRenderer.render(intArrayOf(pillColor), pillWidth, pillHeight),
            )
            val end = data.countdownEnd
            // Without a stored end the full duration is shown; an end in the past is clamped to 0.
            val remaining = if (end != null) {
                (end - System.currentTimeMillis()).coerceAtLeast(0L)
            } else {
                countdown.durationSeconds * 1000
            }
            // The chronometer counts down to elapsedRealtime plus the remaining time and runs only
            // while time is left, so an ended countdown is drawn stopped at zero.
            views.setChronometer(R.id.bas_card_countdown, SystemClock.elapsedRealtime() + remaining, null, remaining > 0L)
            views.setChronometerCountDown(R.id.bas_card_countdown, true)
            views.setTextColor(
                R.id.bas_card_countdown,
                ColorParser.parseColor(countdown.textColor, "countdown.textColor") ?: textColor,
            )
            views.setViewVisibility(R.id.bas_card_countdown_holder, View.VISIBLE)
        }

        // ── Button ──
        if (showButton) {
            // showButton already established that button is non-null.
            val button = style.button!!
            // Only expanded and heads-up cards reach here; heads-up uses the smaller height and
            // text size.
            val height = if (expanded) BUTTON_HEIGHT_DP else HEADS_UP_BUTTON_HEIGHT_DP
            val textSize = if (expanded) 16f else 14f
            // Every face shares one intent carrying CARD_BUTTON_ACTION_ID, so a tap on any face is
            // reported the same way.
            val intent = createOpenIntent(context, data.id, CARD_BUTTON_ACTION_ID)
            val buttonColor = ColorParser.parseColor(button.backgroundColor, "button.backgroundColor") ?: Color.WHITE
            val buttonTextColor = ColorParser.parseColor(button.textColor, "button.textColor") ?: Color.BLACK
            val label = toSpannedText(button.text, style.isHtml)
            // The animation name is matched with case, and an unknown or null value gives the
            // static button. Animated variants bind two faces into a container that receives
            // setFlipInterval, so that container must offer that method.
            when (button.animation) {
                "shake" -> {
                    bindButton(
                        views, height, label, textSize, intent, R.id.bas_card_button_shake_a,
                        R.id.bas_card_button_shake_a_background, R.id.bas_card_button_shake_a_text,
                        buttonColor, buttonTextColor,
                    )
                    bindButton(
                        views, height, label, textSize, intent, R.id.bas_card_button_shake_b,
                        R.id.bas_card_button_shake_b_background, R.id.bas_card_button_shake_b_text,
                        buttonColor, buttonTextColor,
                    )
                    views.setInt(R.id.bas_card_button_shake, "setFlipInterval", SHAKE_INTERVAL_MS)
                    views.setViewVisibility(R.id.bas_card_button_shake, View.VISIBLE)
                }
                "pulse", "blink" -> {
                    // Pulse alternates with a shade of the button color, blink swaps the colors.
                    val shade = if (ColorTools.luminance(buttonColor) > 0.8) {
                        ColorTools.blend(0.25f, buttonColor, buttonTextColor)
                    } else {
                        ColorTools.blend(0.4f, buttonColor, Color.WHITE)
                    }
                    // Blink's second face swaps the colors, using the text color as background and
                    // the button color as text.
                    val (altBackground, altText) = if (button.animation == "pulse") {
                        Pair(shade, buttonTextColor)
                    } else {
                        Pair(buttonTextColor, buttonColor)
                    }
                    bindButton(
                        views, height, label, textSize, intent, R.id.bas_card_button_pulse_a,
                        R.id.bas_card_button_pulse_a_background, R.id.bas_card_button_pulse_a_text,
                        buttonColor, buttonTextColor,
                    )
                    bindButton(
                        views, height, label, textSize, intent, R.id.bas_card_button_pulse_b,
                        R.id.bas_card_button_pulse_b_background, R.id.bas_card_button_pulse_b_text,
                        altBackground, altText,
                    )
                    // The flip intervals are 700 ms for pulse and 450 ms for blink; shake flips
                    // every 1,600 ms.
                    views.setInt(
                        R.id.bas_card_button_pulse,
                        "setFlipInterval",
                        if (button.animation == "pulse") PULSE_INTERVAL_MS else BLINK_INTERVAL_MS,
                    )
                    views.setViewVisibility(R.id.bas_card_button_pulse, View.VISIBLE)
                }
                else -> {
                    bindButton(
                        views, height, label, textSize, intent, R.id.bas_card_button_static,
                        R.id.bas_card_button_background, R.id.bas_card_button,
                        buttonColor, buttonTextColor,
                    )
                    views.setViewVisibility(R.id.bas_card_button_static, View.VISIBLE)
                }
            }
            // The holder is shown for every variant, in addition to each variant's own container.
            views.setViewVisibility(R.id.bas_card_button_holder, View.VISIBLE)
        }
        return views
    }

    private fun buildExpandedView(
        context: Context,
        title: CharSequence,
        message: CharSequence,
        backgroundColor: Int?,
        textColor: Int?,
        bigPicture: Bitmap?,
        collapsed: Boolean,
    ): RemoteViews {
        // Used for the colored panels without a template; each color is applied only when it
        // parsed, so otherwise the layout's own value stays.
        val rv = RemoteViews(context.packageName, R.layout.bas_notification_expanded)
        rv.setTextViewText(R.id.bas_notification_title, title)
        rv.setTextViewText(R.id.bas_notification_message, message)
        if (backgroundColor != null) {
            rv.setInt(R.id.bas_notification_root, "setBackgroundColor", backgroundColor)
        }
        if (textColor != null) {
            rv.setTextColor(R.id.bas_notification_title, textColor)
            rv.setTextColor(R.id.bas_notification_message, textColor)
        }
        // The collapsed panel never gets the picture; the caller also passes null for it.
        if (collapsed) {
            // Collapsed panel: headline stays dominant, copy shrinks.
            rv.setInt(R.id.bas_notification_title, "setMaxLines", 1)
            rv.setInt(R.id.bas_notification_message, "setMaxLines", PANEL_COLLAPSED_MESSAGE_LINES)
        } else if (bigPicture != null) {
            rv.setImageViewBitmap(R.id.bas_notification_image, bigPicture)
            rv.setViewVisibility(R.id.bas_notification_image, View.VISIBLE)
        }
        return rv
    }

    /**
     * Downloads an image for a notification and scales it down to fit within
     * [maxPx] pixels; returns null on timeout, an unreachable host, a non-image,
     * a decode failure, or an image exceeding the size cap. The byte cap is
     * enforced on bytes actually read: an oversized Content-Length is rejected
     * up front, and dishonest or chunked responses are capped during streaming.
     */
    private fun downloadImage(maxPx: Int, url: String, deadlineMs: Long): Bitmap? {
        // The time left until the shared deadline becomes the client's callTimeout, so the whole
        // call, body read included, must finish within it.
        val remainingMs = deadlineMs - System.currentTimeMillis()
        if (remainingMs <= 0) {
            Log.w("BAS (ZaldeNo)", "Notification image skipped, deadline passed: $url")
            return null
        }

        return try {
            // newBuilder derives a client from the shared one, reusing its connection pool and
            // changing only the timeout.
            val client = HttpClientProvider.client().newBuilder()
                .callTimeout(remainingMs, TimeUnit.MILLISECONDS)
                .build()

            val request = Request.Builder()
                .url(url)
                .build()

            // use closes the response on every exit, and the returns inside it return from
            // downloadImage itself.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("BAS (ZaldeNo)", "Notification image HTTP ${response.code}: $url")
                    return null
                }
                val body = response.body ?: return null
                // contentLength is -1 when the length is unknown, which passes this check and
                // leaves the limit to the read loop.
                if (body.contentLength() > IMAGE_MAX_BYTES) {
                    Log.w("BAS (ZaldeNo)", "Notification image too large (${body.contentLength()} bytes): $url")
                    return null
                }
                val out = ByteArrayOutputStream()
                val stream = body.byteStream()
                val buffer = ByteArray(16_384)
                var total = 0L
                var bytes: ByteArray? = null
                // Only end-of-stream sets bytes. Example: a chunked 6 MiB body is read in 16 KiB
                // chunks; once total passes 5,242,880, the loop breaks with bytes still null, and
                // the method logs and returns null.
                while (true) {
                    val n = stream.read(buffer)
                    if (n < 0) {
                        bytes = out.toByteArray()
                        break
                    }
                    total += n
                    if (total > IMAGE_MAX_BYTES) {
                        break
                    }
                    out.write(buffer, 0, n)
                }
                if (bytes == null) {
                    Log.w("BAS (ZaldeNo)", "Notification image exceeded $IMAGE_MAX_BYTES bytes: $url")
                    return null
                }
                // The catch below turns any throwable, from network errors to running out of
                // memory while decoding, into a logged null.
                decodeScaledBitmap(maxPx, bytes)
            }
        } catch (t: Throwable) {
            Log.w("BAS (ZaldeNo)", "Notification image failed ($url): ${t.message}")
            null
        }
    }

    private fun decodeScaledBitmap(maxPx: Int, bytes: ByteArray): Bitmap? {
        // The first pass reads only the dimensions; a zero or negative size means the bytes are
        // not a decodable image.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        var sampleSize = 1
        val longest = max(bounds.outWidth, bounds.outHeight)
        // Picks the largest power-of-two sample size that keeps the longest side at or above
        // maxPx. Example: 4000x3000 with maxPx 1024: 4000/2 = 2000 moves to 2, 4000/4 = 1000
        // stops, so the decode is about 2000x1500.
        while (longest / (sampleSize * 2) >= maxPx) sampleSize *= 2

        val decoded = BitmapFactory.decodeByteArray(
            bytes, 0, bytes.size,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        ) ?: return null

        // The sampled bitmap is then scaled exactly; 1024/2000 = 0.512 gives 1024x768. A bitmap
        // already within maxPx is returned as decoded.
        val scale = maxPx.toFloat() / max(decoded.width, decoded.height)
        if (scale >= 1f) return decoded

        val width = (decoded.width * scale).toInt().coerceAtLeast(1)
        val height = (decoded.height * scale).toInt().coerceAtLeast(1)
        val scaled = decoded.scale(width, height)
        // scale can return the same instance, which must not be recycled.
        if (scaled !== decoded) decoded.recycle()
        return scaled
    }

    /** Builds a pending intent that opens the app with the notification's rich payload. */
    fun createOpenIntent(
        context: Context,
        id: String,
        action: String?,
    ): PendingIntent {
        // The activity class comes from ManifestMetadata, with MainActivity as fallback.
        val mainClass: Class<*> = ManifestMetadata.getMainActivityClass(context) ?: MainActivity::class.java
        val openIntent = Intent(context, mainClass).apply {
            this.action = "com.zaldeno.NOTIFICATION_OPEN"
            // SINGLE_TOP hands the intent to an instance already on top through onNewIntent
            // instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(EXTRA_IDENTIFIER, id)
            if (action != null) {
                putExtra(EXTRA_ACTION, action)
            }
            data = Uri.parse("bas://notification/$id/${action ?: ""}")
        }
        // Example: id 42 with action button keys on "42:button".hashCode(); FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching pending intent.
        val requestKey = if (action == null) id else "$id:$action"
        return PendingIntent.getActivity(
            context,
            requestKey.hashCode(),
            openIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /** Maps an importance key to a channel importance, or [default] for an unknown key. */
    fun parsePriority(default: Int, priority: String?): Int = when (priority?.lowercase()) {
        "high" -> NotificationManagerCompat.IMPORTANCE_HIGH
        "default" -> NotificationManagerCompat.IMPORTANCE_DEFAULT
        "low" -> NotificationManagerCompat.IMPORTANCE_LOW
        "min" -> NotificationManagerCompat.IMPORTANCE_MIN
        else -> default
    }

    /**
     * Escapes any non-whitelisted HTML tag in the section so only whitelisted tag are rendered.
     */
    fun toSpannedText(text: String, isHtml: Boolean): CharSequence {
        if (!isHtml) {
            // Plain text is returned exactly as given, with no escaping.
            return text
        }

        return try {
            // Matches opening and closing tags. For example, "<b>Hi</b><script>" becomes
            // "<b>Hi</b>&lt;script&gt;". The whitelist check is case-insensitive.
            val unlistedTagRegex = "</?([a-zA-Z][a-zA-Z0-9]*)([^>]*)>".toRegex()
            // Tags outside the whitelist are escaped, so fromHtml shows them as literal text; a
            // whitelisted tag keeps its attributes, so <font color="red"> still colors the text.
            val safe = text.replace(unlistedTagRegex) { match ->
                val tag = match.groupValues[1].lowercase()
                if (tag in HTML_TAG_WHITELIST) match.value
                else match.value.replace("<", "&lt;").replace(">", "&gt;")
            }
            // Compact mode turns the markup into spans, and trim drops whitespace left at either
            // end.
            Html.fromHtml(safe, Html.FROM_HTML_MODE_COMPACT).trim()
        } catch (e: Exception) {
            Log.w("BAS (ZaldeNo)", "Notification HTML could not be parsed, using plain text: ${e.message}")
            // On any parse failure the original string, markup included, is shown as is.
            text
        }
    }

    /**
     * Button geometry in dp and flip intervals in ms for the animated button containers in
     * buildCard.
     */
    private const val BUTTON_WIDTH_DP = 300f
    private const val BUTTON_HEIGHT_DP = 48f
    private const val HEADS_UP_BUTTON_HEIGHT_DP = 40f
    private const val PULSE_INTERVAL_MS = 700
    private const val BLINK_INTERVAL_MS = 450
    private const val SHAKE_INTERVAL_MS = 1_600

    private const val CARD_CORNER_DP = 20f
    private const val CARD_DEFAULT_BACKGROUND = -1
    private const val CARD_DEFAULT_TEXT = -14735049
    /**
     * Sizes the collapsed card's background bitmap; the pill constants below size the countdown
     * pill per card style.
     */
    private const val COLLAPSED_HEIGHT_DP = 62f
    private const val PILL_HEIGHT_DP = 52f
    private const val PILL_WIDTH_DP = 150f
    private const val COLLAPSED_PILL_HEIGHT_DP = 34f
    private const val COLLAPSED_PILL_WIDTH_DP = 76f
    /**
     * Sent as EXTRA_ACTION when any face of a card button is tapped.
     */
    const val CARD_BUTTON_ACTION_ID = "button"

    //endregion
}
