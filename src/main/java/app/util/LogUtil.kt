/*
 * Sends log lines to logcat and, for info and error, also to a day-based log file written on a
 * dedicated background thread. startWriter launches LogWriterThread, whose looper callback
 * installs the shared logHandler, writes a start banner and removes old day folders. postLog
 * stamps each entry with the time and packs it into a Message for that handler. LogWriteHandler
 * then appends the message to the file on the writer thread, so the caller's thread only builds
 * and sends the message.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import app.support.AppEnv
import app.support.StorageDirs
import com.bravedor.catcorpus.CatApp
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志打印类，输出到控制台，部分级别同时写入日志文件
 * ①debug：debug 级别的日志仅输出到 logcat
 * ②info：info 级别的日志输出到 logcat 和 logFile
 * ③error：error 级别的日志输出到 logcat 和 logFile
 *
 * 日志文件位置为 日志目录/日期/zkfyx.log(.txt)，启动时仅保留最近 dayNum 天的日志
 */
class LogUtil {

    companion object logger {

        /**
         * debug日志打印
         */
        fun logDebug(tag: String, msg: String, e: Throwable? = null) {
            if (e == null) {
                Log.d(tag, msg)
            } else {
                Log.d(tag, msg, e)
            }
        }

        /**
         * info日志打印
         */
        fun logInfo(tag: String, msg: String, e: Throwable? = null) {
            if (e == null) {
                Log.i(tag, msg)
            } else {
                Log.i(tag, msg, e)
            }
            postLog(tag, msg, e)
        }

        /**
         * error日志打印
         */
        fun logError(tag: String, msg: String, e: Throwable? = null) {
            Log.e(tag, msg, e)
            postLog(tag, msg, e)
        }

        /**
         * 打印异常日志
         */
        fun logException(tag: String, e: Throwable?) {
            // A null exception, or one without a message, is logged with empty text.
            logError(tag, e?.message ?: "", e)
        }

        /**
         * 打印异常日志
         */
        fun logError(tr: Throwable) {
            logError("CatCorpus", tr.message ?: "", tr)
        }

        /**
         * 启动写日志文件的线程
         */
        fun startWriter() {
            LogWriterThread().start()
        }

        /**
         * 将日志交给写文件线程保存，写文件线程未启动时忽略
         */
        fun postLog(tag: String, msg: String, e: Throwable? = null) {
            // The writer thread sets logHandler only once its looper is ready, so entries logged
            // before then are not written to the file.
            val logHandler = logHandler ?: return

            // The formatter is created lazily on the first call; SimpleDateFormat is not
            // thread-safe, so callers on any thread take it one at a time.
            val time = synchronized(this) {
                if (dateFormat == null)
                    dateFormat = DateFormatHelper.getDateFormat("yyyy-MM-dd HH:mm:ss SSS")

                dateFormat!!.format(Date())
            }
            // The Bundle carries time, tag, text and the optional Serializable throwable under the
            // same keys that handleMessage reads back.
            val msgLog = logHandler.obtainMessage()
            msgLog.data.putString("time", time)
            msgLog.data.putString("tag", tag)
            msgLog.data.putString("content", msg)
            if (e != null) msgLog.data.putSerializable("error", e)
            logHandler.sendMessage(msgLog)
        }

        /**
         * 在写日志线程中把日志追加写入 logFile
         */
        class LogWriteHandler(looper: Looper?, private val logFile: File) :
            Handler(looper!!) {
            /**
             * The writer is opened on the first message and then reused. It stays null if opening
             * failed, so the next message tries again.
             */
            private var writer: PrintWriter? = null

            private fun getWriter(): PrintWriter? {
                return if (writer != null)
                    writer
                else {
                    try {
                        // Append mode keeps the earlier entries of the same file, and the text is
                        // encoded as GBK.
                        writer = PrintWriter(
                            OutputStreamWriter(
                                FileOutputStream(
                                    logFile, true
                                ), "GBK"
                            )
                        )
                    } catch (e: Exception) {
                        Log.e("CatCorpus", "create print writer failed", e)
                    }
                    writer
                }
            }

            /**
             * Runs on the writer thread and writes one line shaped like time/tag/content, followed
             * by the stack trace when an error was attached. Flushing after each message keeps the
             * file current without closing the writer. When no writer can be opened, the message
             * is dropped.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val writer = getWriter() ?: return
                writer.println(
                    msg.data.getString("time") + "/" + msg.data.getString("tag") + "/" + msg.data.getString(
                        "content"
                    )
                )
                val bundle = msg.peekData()
                if (bundle != null) {
                    val err = bundle.getSerializable("error") as Throwable?
                    err?.printStackTrace(writer)
                }
                writer.flush()
            }
        }

        class LogWriterThread : HandlerThread("LogUtil") {

            override fun onLooperPrepared() {
                super.onLooperPrepared()
                // The log file is chosen once here, from the date and file sizes at thread start,
                // and every later message of this thread goes to it.
                logHandler = LogWriteHandler(looper, getLogFile(CatApp.appContext))
                // Marks the start of a run inside the file.
                postLog(
                    "CatCorpus",
                    "\n\n---------------------------app start-------------------------",
                    null
                )

                // 启动时清理一遍无用的日志
                cleanOldLogs()
            }
        }

        /**
         * 获取当前用于写日志的文件，按天存放，日志量按allowFileSize拆分
         *
         * 单个日志存储不超过allowFileSize
         */
        private fun getLogFile(context: Context): File {
            val baseDir = StorageDirs.getLoggerDir(context)

            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            //按天存放
            val dir = File(baseDir, date)

            //根据当前构建类型
            val extension = if (AppEnv.releaseName == "release") {
                ".log"
            } else {
                ".txt"
            }

            var no = 1
            //单个日志存储不超过allowFileSize
            var logFile = File(dir, "zkfy$no$extension")

            // Skips numbered files that already hold allowFileSize or more. For example, with
            // zkfy1 at 2.5 MB and zkfy2 at 1 MB the result is zkfy2; if zkfy2 were full too, it
            // would be zkfy3. A missing file ends the loop, so a new day begins at zkfy1.
            while (logFile.exists() && logFile.length() >= allowFileSize) {
                no++
                logFile = File(dir, "zkfy$no$extension")
            }

            // Only the day folder is made here; the file itself appears when the writer opens it.
            if (!dir.exists()) {
                dir.mkdirs()
            }

            return logFile
        }

        /**
         * 获取最近 dayNum 天的日期字符串
         */
        private fun getRecentDates(): List<String> {
            val date = Date()
            val current = date.time
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val recentDates = arrayListOf<String>()

            // With dayNum 3 this yields today, yesterday and the day before, in the same
            // yyyy-MM-dd form as the folder names from getLogFile.
            for (i in 0 until dayNum) {
                date.time = current - i * dayMs
                val dateStr = sdf.format(date)
                recentDates.add(dateStr)
            }
            return recentDates
        }

        /**
         * 清理无用的日志，仅保存最近的日志
         *
         * 当前保存最近的log，其他的log均删除
         */
        private fun cleanOldLogs() {
            val baseDir = StorageDirs.getLoggerDir(CatApp.appContext)

            val recentDates = getRecentDates()

            // Every entry of the log folder whose name is not one of those dates is removed,
            // including entries that are not day folders. listFiles gives null when the folder is
            // missing or is not a directory.
            val logDirs = baseDir.listFiles { _, name -> name !in recentDates }

            if (!logDirs.isNullOrEmpty()) {
                for (logDir in logDirs) {
                    deleteFileRecursive(logDir)
                }
            }

            Log.i("CatCorpus", "clean task success .")
        }

        private fun deleteFileRecursive(file: File) {
            // Children go first because File.delete fails on a non-empty directory.
            if (file.isDirectory) {
                val files = file.listFiles()
                if (!files.isNullOrEmpty()) {
                    for (f in files) {
                        deleteFileRecursive(f)
                    }
                }
            }
            val result = file.delete()
            Log.i("CatCorpus", "delete file." + file.path + "  result = $result")
        }

        /**
         * One day in milliseconds, 86,400,000, kept as a Long to match Date.time arithmetic.
         */
        private const val dayMs = 1000 * 60 * 60 * 24L
        private const val dayNum = 3

        /**
         * Set by the writer thread once its looper is ready, and read by postLog from any thread.
         */
        private var logHandler: Handler? = null

        private var dateFormat: SimpleDateFormat? = null

        /**
         * 2 MiB, that is 2,097,152 bytes.
         */
        private const val allowFileSize = 1024 * 1024 * 2L
    }
}
