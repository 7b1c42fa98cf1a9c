/*
 * Turns post text into a styled span string and installs it in a TextViewFixTouchConsume. getStyle
 * prefixes marker characters for top, good and typed posts, keeps newlines and spaces through HTML
 * parsing, and then rebuilds the text in a builder. In the builder, http and xycar links become
 * labelled icon spans, #topic# runs become MyURLSpan spans, and the marker characters get image
 * spans. It also attaches the touch listener that swaps link icons on press and a link movement
 * method, then sets the builder on the view and returns it. The public overloads only fix the
 * flags, and any exception yields null.
 */
package com.quavirio.carcenter.widget.textview;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.ui.qa.widget.VerticalImageSpan;
import com.quavirio.xframe.utils.ResourceReader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:帖子文本中链接、话题及标志的样式
 */
public class SnsTxtStyleUtil {
    public static final String VOTEREXGSTRING = "\u25B3"; //投票标志△
    public static final String TOPREXGSTRING = "\u2606";  //☆,置顶标志
    public static final String GOODREXGSTRING = "\u2605";  //★,精华标志

    /**
     * Any type value above TYPE_NONE counts as a typed post and gets the vote marker in getStyle.
     */
    public final static int TYPE_NONE = 100;
    public static final int TYPE_VOTE = 101;
    public static final int TYPE_PK = 102;
    public static final int TYPE_ACTIVE = 103;
    public final static int TYPE_SHARE = 104; //分享
    public static final int TYPE_ASK = 105; //问答


    @IntDef(value = {TYPE_NONE, TYPE_VOTE, TYPE_PK, TYPE_ACTIVE, TYPE_ASK, TYPE_SHARE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SOURCETYPE_TYPE {
    }


    public static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String content) {
        return getStyle(strTv, content, false, false, TYPE_NONE, false);
    }

    public static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String content, boolean isTop, boolean isGood, @SOURCETYPE_TYPE int type) {
        return getStyle(strTv, content, isTop, isGood, type, false);
    }

    public static SpannableStringBuilder getStyleGood(TextViewFixTouchConsume strTv, String content) {
        return getStyle(strTv, content, false, true, TYPE_NONE, false);
    }

    public static SpannableStringBuilder getStyleVote(TextViewFixTouchConsume strTv, String content, boolean isOffical) {
        return getStyle(strTv, content, false, false, TYPE_VOTE, false);
    }

    /**
     * Passes isFormLayout true, which skips prefixing marker characters. Marker images are then
     * drawn only if the content already contains those characters.
     */
    public static SpannableStringBuilder getStyleFromOnLayout(TextViewFixTouchConsume strTv, String content, boolean isTop, boolean isGood, @SOURCETYPE_TYPE int type) {

        return getStyle(strTv, content, isTop, isGood, type, true);

    }

    /**
     * @param isFormLayout 是否在瀑布流item的onLayout中添加
     */
    private static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String content, boolean isTop, boolean isGood, @SOURCETYPE_TYPE int type, boolean isFormLayout) {
        try {
            content += " ";
            strTv.setTopGood(isTop, isGood, type);
            // Markers are prefixed in reverse order: vote first, then good, then top, so the text
            // reads top, good, vote. For example, "hi" with isTop, isGood and TYPE_VOTE becomes "☆
            // ★ △ hi " before escaping.
            if (type > TYPE_NONE && !isFormLayout) {
                content = VOTEREXGSTRING + " " + content;
            }
            if (isGood && !isFormLayout) {
                content = GOODREXGSTRING + " " + content;
            }
            if (isTop && !isFormLayout) {
                content = TOPREXGSTRING + " " + content;
            }
            // HTML collapses newlines and runs of spaces. Turning them into <br> and &nbsp; keeps
            // them, and the next line restores the space inside "<a " so anchor tags still parse.
            content = content.replace("\n", "<br>");
            content = content.replace(" ", "&nbsp;");
            content = content.replace("<a&nbsp;", "<a ");
            Spanned text = Html.fromHtml(content);

            text.length();

            // The parsed text is set first so that the view's text, read back below as a
            // Spannable, is what the URL matcher scans.
            strTv.setText(text);

            strTv.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            strTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

            // Requires the view to hold a Spannable. If the cast fails, the exception is caught
            // and the method returns null.
            Spannable sp = (Spannable) strTv.getText();
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.clearSpans();// should clear old spans

            // StringBuffer copies only the characters, so spans made by Html.fromHtml, such as
            // those from a tags, do not reach style. The builder is rebuilt from plain text plus
            // the spans added below.
            StringBuffer sb = new StringBuffer(text);

            //处理url链接
            String url = "((http://|ftp://|https://|www){0,1}[\\w\\-_\\.]*?\\.(com|net|cn|me|tw|fr)[^\u4E00-\u9FA5\\s]*)|(xycar://*?[^\u4E00-\u9FA5\\s]*)";
            Pattern patternurl = Pattern.compile(url);

            Matcher matcherurl = patternurl.matcher(sp);
            int end = 0;
            while (matcherurl.find()) {
                URLSpan url_span = new URLSpan(matcherurl.group(0));
                String tmp_url = url_span.getURL();
                int start = matcherurl.start();
                int tail = matcherurl.end();
                // Adds the text since the previous match. A match that is not replaced moves end
                // only to its start, so its text is copied here on a later pass.
                style.append(sb.subSequence(end, start));
                end = start;

                // 其他匹配不替换，保留原文
                if (!TextUtils.isEmpty(tmp_url) && tmp_url.toLowerCase().startsWith("http")) {
                    MyURLSpan span_url = new MyURLSpan(url_span.getURL());

                    // An http link is replaced by the four-character label 网页链接, carrying the
                    // normal link icon and a MyURLSpan with the full URL, followed by a space. For
                    // example, a match from 4 to 16 writes 4 label characters and a space, and
                    // copying resumes at 16, so offsets in style after it no longer equal those in
                    // text.
                    SpannableString spanableInfo2 = new SpannableString("网页链接");

                    Drawable del_drawable = ResourceReader.getDrawable(AutoApplication.getInstance(), R.drawable.ic_lianjie_nor);
                    del_drawable.setBounds(0, 0, del_drawable.getIntrinsicWidth(),
                            del_drawable.getIntrinsicHeight());
                    ImageSpan delSpan = new VerticalImageSpan(del_drawable);

                    spanableInfo2.setSpan(delSpan, 0, spanableInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 最后将截取到的地址替换为SpannableString
                    spanableInfo2.setSpan(span_url, 0, spanableInfo2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo2);

                    style.append(" ");
                    end = tail;

                } else if (!TextUtils.isEmpty(tmp_url)
                        && tmp_url.toLowerCase().startsWith("xycar")) {
                    MyURLSpan span_url = new MyURLSpan(url_span.getURL());
                    // An xycar link gets the label 查看详情 with its own icon. This is the same normal
                    // icon that the touch listener swaps for its pressed form.
                    SpannableString spanableInfo2 = new SpannableString("查看详情");
                    Drawable del_drawable = ResourceReader.getDrawable(AutoApplication.getInstance(), R.drawable.btn_chakanxq_nor);
                    del_drawable.setBounds(0, 0, del_drawable.getIntrinsicWidth(),
                            del_drawable.getIntrinsicHeight());
                    ImageSpan delSpan = new VerticalImageSpan(del_drawable);
                    spanableInfo2.setSpan(delSpan, 0, spanableInfo2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 最后将截取到的地址替换为SpannableString
                    spanableInfo2.setSpan(span_url, 0, spanableInfo2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo2);
                    style.append(" ");
                    end = tail;
                }

            }

            // Copies everything after the last replaced link, including any matches that were left
            // unreplaced.
            style.append(sb.subSequence(end, sb.length()));


            //处理话题
            String topic = "#(([^\\s\\*@#\\^]){3,10})#";
            // A topic is 3 to 10 characters between two # signs, containing no whitespace, *, @, #
            // or ^. For example, #abcd# matches but #ab# does not, and the span covers both #
            // signs.
            Pattern pattern_topic = Pattern.compile(topic);
            Matcher matcher_topic = pattern_topic.matcher(style);
            while (matcher_topic.find()) {
                String topic_tmp = matcher_topic.group(0);


                MyURLSpan myURLSpan = new MyURLSpan(topic_tmp);

                // Bounds come from the match in style, so every occurrence of a topic is spanned.
                style.setSpan(myURLSpan, matcher_topic.start(), matcher_topic.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //处理投票标志△
            String pkvote = "\u25B3";
            Pattern pattern_vote = Pattern.compile(pkvote);
            // The marker is searched for in text but its offsets are applied to style. They line
            // up when the marker comes before every replaced link, as a prefixed marker does,
            // because replacement shifts only later characters.
            Matcher matcher_vote = pattern_vote.matcher(text);
            if (matcher_vote.find()) {
                VerticalImageSpan span_offical = null;
                // TYPE_SHARE has no case here, so a share post keeps the plain △ character with no
                // image.
                switch (type) {
                    case TYPE_VOTE:
                        span_offical = new VerticalImageSpan(AutoApplication.getInstance(), R.drawable.img_vote_dl);
                        break;
                    case TYPE_PK:
                        span_offical = new VerticalImageSpan(AutoApplication.getInstance(), R.drawable.img_pk_dl);
                        break;

                    case TYPE_ACTIVE:
                        span_offical = new VerticalImageSpan(AutoApplication.getInstance(), R.drawable.img_active_dl);
                        break;

                    case TYPE_ASK:
                        span_offical = new VerticalImageSpan(AutoApplication.getInstance(), R.drawable.img_qa_dl);
                        break;
                }

                if (span_offical != null) {
                    style.setSpan(span_offical, matcher_vote.start(), matcher_vote.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            //处理精华标志★
            String topG = "\u2605";
            Pattern pattern = Pattern.compile(topG);
            Matcher matcher = pattern.matcher(text);
            // The image is drawn only when isGood is set, even if the content holds a ★ of its
            // own, and only the first ★ found gets it.
            if (isGood && matcher.find()) {
                VerticalImageSpan span_offical = new VerticalImageSpan(AutoApplication.getInstance(), R.drawable.img_jing_dl);
                style.setSpan(span_offical, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            //处理置顶☆
            String top = "\u2606";
            Pattern pattern1 = Pattern.compile(top);
            Matcher matcher1 = pattern1.matcher(text);

            // As with the good marker, only the first ☆ gets the pin image, and only when isTop is
            // set.
            if (isTop && matcher1.find()) {
                VerticalImageSpan span_offical = new VerticalImageSpan(AutoApplication.getInstance(), R.drawable.ic_ding_nor);
                style.setSpan(span_offical, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // This second setText replaces the parsed HTML set earlier, so the view shows the
            // rebuilt builder with its link, topic and marker spans.
            strTv.setText(style);
            return style;
        }catch (Exception e){

        }
        // Reached only when an exception was caught. Callers get null, and the view keeps whatever
        // text was last set on it.
        return null;


    }


}
