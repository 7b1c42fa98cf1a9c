/*
 * Builds the display text for a TextViewFixTouchConsume and returns it as a
 * SpannableStringBuilder. Every public overload passes its arguments to the private getStyle. That
 * method may prefix marker characters, parses the string as HTML, and installs the touch listener
 * and movement method. It then rebuilds the text so that http and xycar links become icon labels
 * and #topic# runs become clickable. Last, it covers the marker characters with image spans, sets
 * the result on the view and returns it, or returns null if anything throws.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.youth.xframe.utils.XOutdatedUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnsTxtStyleUtil {

    public static final int TYPE_NONE = 100;
    public static final int TYPE_VOTE = 101;
    public static final int TYPE_PK = 102;
    public static final int TYPE_ACTIVE = 103;
    public static final int TYPE_SHARE = 104;
    public static final int TYPE_ASK = 105;

    /**
     * Lint-only constraint: parameters carrying it should receive one of the six TYPE_ constants,
     * and CLASS retention keeps it out of runtime reflection.
     */
    @IntDef({TYPE_NONE, TYPE_VOTE, TYPE_PK, TYPE_ACTIVE,TYPE_SHARE,TYPE_ASK})
    @Retention(RetentionPolicy.CLASS)
    public  @interface SOURCETYPE_TYPE {
    }

    /**
     * Placeholder characters that are prefixed to the text and later covered by image spans; the △
     * marker is used for every source type, not only TYPE_VOTE.
     */
    public static final String VOTEREXGSTRING = "△";
    public static final String GOODREXGSTRING = "★";
    public static final String TOPREXGSTRING = "☆";

    /**
     * Plain text with no markers and TYPE_NONE, so only links and topics get styled.
     */
    public static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String str) {
        return getStyle(strTv, str, false,false, TYPE_NONE,false);
    }

    public static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String str,boolean isTop,boolean isGood,@SOURCETYPE_TYPE int type) {
        return getStyle(strTv, str, isTop,isGood, type ,false);
    }

    public static SpannableStringBuilder getStyleGood(TextViewFixTouchConsume strTv, String str ) {
        return getStyle(strTv, str, false,true, TYPE_NONE,false);
    }

    /**
     * Always TYPE_VOTE, with neither the top nor the good marker.
     */
    public static SpannableStringBuilder getStyleVote(TextViewFixTouchConsume strTv, String str,boolean isOffical) {
        return getStyle(strTv, str, false,false, TYPE_VOTE,false);
    }

    /**
     * Passes isFormLayout as true, so no markers are prefixed; image spans are still applied to
     * any △, ★ or ☆ already present in str.
     */
    public static SpannableStringBuilder getStyleFromOnLayout(TextViewFixTouchConsume strTv, String str,boolean isTop,boolean isGood,@SOURCETYPE_TYPE int type) {
        return getStyle(strTv, str, isTop,isGood, type , true);
    }

    private static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String str, boolean isTop,boolean isGood ,@SOURCETYPE_TYPE int type,boolean isFormLayout) {
        try {
            str = str + " ";
            strTv.setTopGood(isTop, isGood,type);
            // Each prefix is prepended, so the last one added ends up first: with isTop, isGood
            // and TYPE_PK, "hi" becomes "☆ ★ △ hi ". Any type above TYPE_NONE gets the △ marker.
            if(type > TYPE_NONE && !isFormLayout) {
                str = VOTEREXGSTRING +" "+ str;
            }
            if(isGood && !isFormLayout) {
                str = GOODREXGSTRING +" " + str;
            }
            if(isTop && !isFormLayout) {
                str = TOPREXGSTRING +" " + str;
            }

            // Spaces become &nbsp; so Html.fromHtml keeps them. "<a " is then restored so anchor
            // tags still parse.
            String getStr = str.replace("\n", "<br>");

            getStr = getStr.replace(" ", "&nbsp;");
            getStr = getStr.replace("<a&nbsp;", "<a ");
            Spanned text = Html.fromHtml(getStr);

            text.length();
            // The parsed text must be on the view before getText() is read below; setting a
            // movement method also makes the view keep its text as a Spannable, which the cast
            // relies on.
            strTv.setText(text);
            // 记得添加ClickableTextViewMentionLinkOnTouchListener到TextView上，要不然只是显示一个普通的Span
            strTv.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            strTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            // 清除以前的所有Span效果
            Spannable sp = (Spannable) strTv.getText();
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.clearSpans();

            // sb and sp hold the same characters, so match offsets taken from sp index directly
            // into sb.
            StringBuffer sb = new StringBuffer(text);
            int position = 0;

            // url格式正则
            String urlString = "((http://|ftp://|https://|www){0,1}[\\w\\-_\\.]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*)|(xycar://*?[^\u4e00-\u9fa5\\s]*)";
            // The first alternative needs no scheme: a run ending in one of the listed endings,
            // such as "abc.com/x", matches and extends over the following non-space, non-Chinese
            // characters; the second alternative matches text that begins with "xycar:/".
            Pattern patternurl = Pattern.compile(urlString);
            Matcher matcherurl = patternurl.matcher(sp);

            // Only matches starting with http or xycar become a labelled icon link plus a space.
            // Other matches, such as www ones, move position only to their start and are copied as
            // plain text.
            while (matcherurl.find()) {
                URLSpan url = new URLSpan(matcherurl.group(0));
                String urlStr = url.getURL();
                int start = matcherurl.start();
                int tail = matcherurl.end();
                style.append(sb.subSequence(position, start));
                position = start;
                if (!TextUtils.isEmpty(urlStr) && urlStr.toLowerCase().startsWith("http")) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    SpannableString spanableInfo2 = new SpannableString("网页链接");

                    Drawable drawable = XOutdatedUtils.getDrawable(R.drawable.ic_lianjie_nor);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The image span draws the icon in place of the label characters, and the
                    // MyURLSpan on the same range makes that icon clickable; setBounds above gives
                    // the icon its size.
                    spanableInfo2.setSpan(new VerticalImageSpan(drawable), 0, spanableInfo2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spanableInfo2.setSpan(myURLSpan, 0, spanableInfo2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo2); //加入了超链接
                    style.append(" ");
                    position = tail;
                } else if (!TextUtils.isEmpty(urlStr) && urlStr.toLowerCase().startsWith("xycar")) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    SpannableString spanableInfo2 = new SpannableString("查看详情");

                    Drawable drawable = XOutdatedUtils.getDrawable(R.drawable.btn_chakanxq_nor);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spanableInfo2.setSpan(new VerticalImageSpan(drawable), 0, spanableInfo2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spanableInfo2.setSpan(myURLSpan, 0, spanableInfo2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo2); //加入了超链接
                    style.append(" ");
                    position = tail;
                }
            }
            // 把最后的文本也加入
            style.append(sb.subSequence(position, sb.length()));

            // #话题# 格式正则
            String topicSTR = "#(([^\\s\\*@#\\^]){3,10})#";
            // 编译正则表达式
            Pattern pattern_topic = Pattern.compile(topicSTR);

            // 开始匹配话题串
            Matcher matcher_topic = pattern_topic.matcher(style);

            // 开始编辑话题串样式
            while (matcher_topic.find()) {
                String topic = matcher_topic.group(0);
                // Bounds come from the match in style, so every occurrence of a topic is spanned.
                // A topic needs 3 to 10 characters between the # signs, so "#ab#" is
                // skipped.
                MyURLSpan myURLSpan = new MyURLSpan(topic);
                // The span's URL is the whole match, including both # signs, e.g. "#好车推荐#".
                style.setSpan(myURLSpan, matcher_topic.start(), matcher_topic.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 编译正则表达式
            Pattern pattern_vote = Pattern.compile(VOTEREXGSTRING);
            // The marker is searched in the HTML-parsed text but spanned in style; the markers sit
            // at the very start, ahead of any replaced link, so their offsets are the same in
            // both. Only the first △ is used.
            Matcher matcher_vote = pattern_vote.matcher(text);

            if (matcher_vote.find()) {
                VerticalImageSpan imageSpan = null;
                // TYPE_SHARE and TYPE_NONE leave imageSpan null, so the △ stays as a plain
                // character.
                switch (type){
                    case TYPE_ACTIVE:
                        imageSpan = new VerticalImageSpan(AutoApplication.getContext(),R.drawable.img_active_dl);
                        break;
                    case TYPE_ASK:
                        imageSpan = new VerticalImageSpan(AutoApplication.getContext(),R.drawable.img_qa_dl);
                        break;
                    case TYPE_PK:
                        imageSpan = new VerticalImageSpan(AutoApplication.getContext(),R.drawable.img_pk_dl);
                        break;
                    case TYPE_VOTE:
                        imageSpan = new VerticalImageSpan(AutoApplication.getContext(),R.drawable.img_vote_dl);
                        break;
                    case TYPE_SHARE:

                        break;
                    case TYPE_NONE:
                        break;

                }
                    if (imageSpan != null){
                        style.setSpan(imageSpan, matcher_vote.start(), matcher_vote.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

            }
            // 编译正则表达式
            Pattern pattern = Pattern.compile(GOODREXGSTRING);
            Matcher matcher = pattern.matcher(text);

            // The ★ image is applied only when isGood is set, even if the character appears in the
            // text.
            if(isGood &&  matcher.find()){
                VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApplication.getContext(),R.drawable.img_jing_dl);
                style.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 编译正则表达式
            Pattern pattern1 = Pattern.compile(TOPREXGSTRING);
            Matcher matcher1 = pattern1.matcher(text);

            // The same holds for ☆ and isTop; each of these checks covers only the first
            // occurrence.
            if(isTop &&  matcher1.find()){
                VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApplication.getContext(),R.drawable.ic_ding_nor);
                style.setSpan(imageSpan, matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Replaces the HTML text set earlier with the rebuilt, fully spanned version.
            strTv.setText(style);
            return style;
        } catch (Exception e) {
            // Any failure, such as a null view, returns null; the view may then still show the
            // text set before the failure.
            return null;
        }
    }



}
