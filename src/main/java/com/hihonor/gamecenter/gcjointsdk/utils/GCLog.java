/*
 * Writes SDK log lines to the Android log under the fixed tag "GCSDK", with the caller's tag in
 * brackets at the front of each message. The static methods of GCLog only forward to the Companion
 * instance. Companion's public methods check their arguments and pass each message, with an
 * android.util.Log priority, to one private log method. log drops verbose and debug lines while
 * the static flag OPEN_LOG is false, which it is until enable(true) is called. log then looks for
 * a stack frame whose class name contains the tag; if it finds one, it appends that frame's file
 * and line to the message.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * SDK内部使用日志工具
 *
 */
@Keep
public final class GCLog {
    @NotNull
    private static final String TAG = "SampleGameSDK";
    /**
     * Every line is written under this tag; the tag given on each call only appears inside the
     * message text.
     */
    @NotNull
    private static final String COMMON_TAG = "GCSDK";
    /**
     * Nine spaces that separate the message text from the (file:line) suffix.
     */
    @NotNull
    private static final String SPACE_9 = "         ";
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * A static boolean starts false, so debug and verbose output stays off until enable(true) is
     * called.
     */
    private static boolean OPEN_LOG;

    /**
     * 使用默认TAG，打印debug级别日志
     * @param str 日志内容
     */
    @Keep
    public static final void d(@NotNull String str) {
        // Each static method forwards to the Companion method of the same name, which does the
        // work.
        Companion.d(str);
    }

    /**
     * 使用指定TAG，打印debug级别日志
     * @param tag 标识
     * @param str 日志内容
     */
    @Keep
    public static final void d(@NotNull String tag, @NotNull String str) {
        Companion.d(tag, str);
    }

    /**
     * 使用默认TAG，打印error级别日志
     * @param str 日志内容
     */
    @Keep
    public static final void e(@NotNull String str) {
        Companion.e(str);
    }

    /**
     * 使用指定TAG，打印error级别日志
     * @param tag 标识
     * @param str 日志内容
     */
    @Keep
    public static final void e(@NotNull String tag, @NotNull String str) {
        Companion.e(tag, str);
    }

    /**
     * 使用指定TAG，打印error级别日志
     * @param tag 标识
     * @param str 日志内容
     */
    @Keep
    public static final void e(@NotNull String tag, @NotNull String str, @NotNull Exception exception) {
        Companion.e(tag, str, exception);
    }

    /**
     * 打开日志
     * @param open true 打印debug、verbose级别日志，false 不打印
     */
    @Keep
    public static final void enable(boolean open) {
        Companion.enable(open);
    }

    /**
     * 使用默认TAG，打印info级别日志
     * @param str 日志内容
     */
    @Keep
    public static final void i(@NotNull String str) {
        Companion.i(str);
    }

    /**
     * 使用指定TAG，打印info级别日志
     * @param tag 标识
     * @param str 日志内容
     */
    @Keep
    public static final void i(@NotNull String tag, @NotNull String str) {
        Companion.i(tag, str);
    }

    /**
     * 使用默认TAG，打印verbose级别日志
     * @param str 日志内容
     */
    @Keep
    public static final void v(@NotNull String str) {
        Companion.v(str);
    }

    /**
     * 使用指定TAG，打印verbose级别日志
     * @param tag 标识
     * @param str 日志内容
     */
    @Keep
    public static final void v(@NotNull String tag, @NotNull String str) {
        Companion.v(tag, str);
    }

    /**
     * 使用默认TAG，打印warn级别日志
     * @param str 日志内容
     */
    @Keep
    public static final void w(@NotNull String str) {
        Companion.w(str);
    }

    /**
     * 使用指定TAG，打印warn级别日志
     * @param tag 标识
     * @param str 日志内容
     */
    @Keep
    public static final void w(@NotNull String tag, @NotNull String str) {
        Companion.w(tag, str);
    }

    /**
     * 伴生类
     */
    public static final class Companion {
        /**
         * 空构造方法
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 查找类名包含指定tag的调用栈元素，格式化为 (文件名:行号)，找不到时返回null
         */
        private String formatCaller(String passThrough){
            StringBuilder sb=new StringBuilder();
            StackTraceElement k=findCallerElement(passThrough);
            if(k==null){
                return null;
            }
            sb.append("(").append(k.getFileName()).append(":").append(k.getLineNumber()).append(")");

            return sb.toString();
        }

        /**
         * 打印log，未打开日志时不打印debug、verbose级别
         *
         */
        private void log(String str, int level, String... args){
            // The level numbers are android.util.Log priorities: 2 verbose, 3 debug, 4 info, 5
            // warn and 6 error. Only 2 and 3 are gated by OPEN_LOG, so info, warn and error lines
            // always print.
            if(!GCLog.OPEN_LOG&&(level==3||level==2)){
                return;
            }

            StringBuilder sb=new StringBuilder();

            // Joins the extra arguments with ", " and no trailing separator: ("a","b") gives "a,
            // b", one argument gives itself, and none gives an empty string.
            for(int i=0, len=args.length; i<len; ++i){
                sb.append(args[i]);
                if(i==args.length-1){
                    break;
                }
                sb.append(", ");
            }

            // The tag doubles as the text to search for the calling frame; it is matched as a
            // case-sensitive substring of class names.
            String str2=formatCaller(str);
            // No frame matched, so the message becomes tag, colon and text. Example: tag "Foo" and
            // text "hi" give "Foo: hi", printed as "[Foo]Foo: hi". An empty tag leaves just "hi".
            if(TextUtils.isEmpty(str2)){
                StringBuilder sbMsg=new StringBuilder();
                if(!TextUtils.isEmpty(str)){
                    sbMsg.append(str);
                    if(!TextUtils.isEmpty(sb.toString())){
                        sbMsg.append(": ");
                        sbMsg.append(sb.toString());
                    }
                }
                else{
                    sbMsg.append(sb.toString());
                }

                str2=sbMsg.toString();
                Intrinsics.checkNotNullExpressionValue(str2, "sbMsg.toString()");
            }
            else{
                // A frame matched, so the message is the text, nine spaces and then the location.
                // Example: tag "Foo" and text "hi" print as "[Foo]hi         (FooView.java:42)".
                StringBuilder sbMsg2=new StringBuilder();
                sbMsg2.append(sb.toString());
                sbMsg2.append(SPACE_9);
                sbMsg2.append(passThrough(str2));
                str2=sbMsg2.toString();
            }

            // A level number outside 2 to 6 writes nothing.
            switch(level){
                case 2:{
                    Log.v(GCLog.COMMON_TAG,"["+str+"]"+str2);
                    break;
                }
                case 3:{
                    Log.d(GCLog.COMMON_TAG,"["+str+"]"+str2);
                    break;
                }
                case 4:{
                    Log.i(GCLog.COMMON_TAG,"["+str+"]"+str2);
                    break;
                }
                case 5:{
                    Log.w(GCLog.COMMON_TAG,"["+str+"]"+str2);
                    break;
                }
                case 6:{
                    Log.e(GCLog.COMMON_TAG,"["+str+"]"+str2);
                }
            }
        }

        /**
         * 原样返回
         */
        private String passThrough(String v){
            return v;
        }

        /**
         * 在当前线程调用栈中查找类名包含指定字符串的元素
         */
        private StackTraceElement findCallerElement(String passThrough){
            // The scan runs from the innermost frame outward and returns the first match. A
            // logging frame whose class name contains the tag would therefore be picked before the
            // real caller.
            StackTraceElement[] k=Thread.currentThread().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(k, "currentThread().stackTrace");
            for(StackTraceElement i:k){
                String text=i.getClassName();
                Intrinsics.checkNotNullExpressionValue(text, "element.className");
                if(StringsKt.contains((CharSequence)text, (CharSequence)passThrough, false)){
                    return i;
                }
            }
            return null;
        }

        /**
         * 使用默认TAG，打印debug级别日志
         * @param str 日志内容
         */
        @Keep
        public final void d(@NotNull String str) {
            // The default-tag overloads pass the literal "SampleGameSDK", which also becomes the
            // text used in the frame search.
            Intrinsics.checkNotNullParameter(str, "str");
            d("SampleGameSDK", str);
        }

        /**
         * 使用指定TAG，打印debug级别日志
         * @param tag 标识
         * @param str 日志内容
         */
        @Keep
        public final void d(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            // Level 3 is debug, suppressed unless OPEN_LOG is true.
            log(tag, 3, str);
        }

        /**
         * 使用默认TAG，打印error级别日志
         * @param str 日志内容
         */
        @Keep
        public final void e(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            e("SampleGameSDK", str);
        }

        /**
         * 使用指定TAG，打印error级别日志
         * @param tag 标识
         * @param str 日志内容
         */
        @Keep
        public final void e(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 6, str);
        }

        /**
         * 使用指定TAG，打印error级别日志
         * @param tag 标识
         * @param str 日志内容
         */
        @Keep
        public final void e(@NotNull String tag, @NotNull String str, @NotNull Exception exception) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // The exception's stack trace is appended after a newline and becomes part of the
            // single text argument. If a frame matches, the trace is therefore printed before the
            // location suffix.
            log(tag, 6, str + '\n' + Log.getStackTraceString(exception));
        }

        /**
         * 打开日志
         * @param open true 打印debug、verbose级别日志，false 不打印
         */
        @Keep
        public final void enable(boolean open) {
            // The flag is static, so the change applies to every later call from any caller.
            GCLog.OPEN_LOG = open;
        }

        /**
         * 使用默认TAG，打印info级别日志
         * @param str 日志内容
         */
        @Keep
        public final void i(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            i("SampleGameSDK", str);
        }

        /**
         * 使用指定TAG，打印info级别日志
         * @param tag 标识
         * @param str 日志内容
         */
        @Keep
        public final void i(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 4, str);
        }

        /**
         * 使用默认TAG，打印verbose级别日志
         * @param str 日志内容
         */
        @Keep
        public final void v(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            v("SampleGameSDK", str);
        }

        /**
         * 使用指定TAG，打印verbose级别日志
         * @param tag 标识
         * @param str 日志内容
         */
        @Keep
        public final void v(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            // Level 2 is verbose, gated by OPEN_LOG in the same way as debug.
            log(tag, 2, str);
        }

        /**
         * 使用默认TAG，打印warn级别日志
         * @param str 日志内容
         */
        @Keep
        public final void w(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            w("SampleGameSDK", str);
        }

        /**
         * 使用指定TAG，打印warn级别日志
         * @param tag 标识
         * @param str 日志内容
         */
        @Keep
        public final void w(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 5, str);
        }
    }

    /**
     * The private constructor means GCLog is used only through its static members.
     */
    private GCLog() {
    }
}
