/*
 * Models a paged feed of question-and-answer items. The top-level object carries paging values, a
 * count, a pv figure, a background and share data, and its list holds ListBean entries. Each
 * ListBean is a wide record whose fields cover questions, answers and comments alike, with nested
 * objects for the quoted question or comment, the answered item, reply data, attachments, cars,
 * votes and share targets. The graph is recursive: a ListBean can hold another ListBean in answer,
 * and CommentListBean items, which are themselves ListBeans, in comment_list. Fields are public
 * and most have only getters; setters exist for a few values, such as the agree counts, the read
 * and select flags and the image lists.
 */
package com.quavirio.carcenter.bean.qa;

import com.quavirio.carcenter.bean.AnswersDetails;
import com.quavirio.carcenter.bean.CitysBean;
import com.quavirio.carcenter.bean.user.User;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public, so the getters are a convenience and other code can read or assign the
 * fields directly.
 */
public class AnswerBean implements java.io.Serializable {
    /**
     * has_more is an int rather than a boolean and next_max is text. Both are returned unchanged,
     * and neither is checked against list.
     */
    public int has_more;
    public String next_max;
    public List<ListBean> list;
    public String background;
    /**
     * count and pv default to 0, and nothing here derives count from the size of list.
     */
    public int count;
    public int pv;
    /**
     * The feed-level share has the same ShareBean type as each entry's own share field, so one
     * routine can handle both.
     */
    public ListBean.ShareBean share;

    public ListBean.ShareBean getShare() {
        return share;
    }

    public String getBackground() {
        return background;
    }

    public int getCount() {
        return count;
    }

    public int getPv() {
        return pv;
    }

    public int getHas_more() {
        return has_more;
    }

    public String getNext_max() {
        return next_max;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One feed entry, used for questions, answers and comments alike. Fields that a given entry
     * does not carry stay null, 0 or false.
     */
    public static class ListBean implements java.io.Serializable {
        public int id;
        public int uid;
        public int question_id;
        public int answer_id;
        public int comment_id;
        /**
         * reply_uid and reply_answer_id are Strings while uid and answer_id are ints, so comparing
         * them needs a conversion.
         */
        public String reply_uid;
        public String reply_answer_id;
        public int item_type;
        public String name;
        public String title;
        public String content;
        public String xcontent;
        public String tags;
        public String img;
        public String url;
        public String cover;
        public String avatar;
        public String share_url;
        /**
         * deleted_at is a String here but a long in QuestionBean and ReplyBean, so code that reads
         * it from more than one of these types must convert.
         */
        public String deleted_at;
        public String dealer_name;
        public int dealer_type;
        public int service_count;
        public int work_seniority;
        /**
         * created_at is a long whose unit this class does not fix.
         */
        public long created_at;
        /**
         * agree_count, agree and has_agree each have a setter, but they are independent ints and
         * no method keeps them in step; a caller that changes one must update the others itself.
         */
        public int agree_count;
        public int agree;
        public int has_agree;
        public int answer_count;
        public int comment_count;
        /**
         * contentIsOpen is an int with a setter, and its values are not limited here.
         */
        public int contentIsOpen;
        public int attach_type;
        /**
         * is_good, is_html, has_attach and attach_type are int codes, not booleans, and are read
         * back unchanged.
         */
        public int is_good;
        public int is_html;
        public int category_id;
        public String category_name;
        /**
         * read, select and shoucangstatus start false and are stored flags only; no other field is
         * derived from them.
         */
        public boolean read;
        public boolean select;
        public boolean shoucangstatus;
        public User user;
        /**
         * reply is a CommentListBean.ReplyBean, which extends User, so the replying user's fields
         * and the reply's text sit on one object.
         */
        public CommentListBean.ReplyBean reply;
        public CitysBean city;
        public QuestionBean question;
        /**
         * answer is itself a ListBean, so entries nest. Java serialization walks the chain
         * recursively and writes an object that is referenced twice only once.
         */
        public ListBean answer;
        /**
         * question, comment and reply_comment all use QuestionBean, a narrower record with
         * content, user, attachments and ids.
         */
        public QuestionBean comment;
        public ShareBean share;
        public List<AttachsBean> attachs;
        public List<CarsBean> cars;
        public List<DistributeBean> distribute;
        /**
         * vote is a list, so one entry can carry several votes, each with its own content and
         * totals.
         */
        public List<VoteBean> vote;
        public List<QuotationBean> quotation;
        public List<InquiryBean> inquiry;
        /**
         * comment_list holds CommentListBean items, which extend ListBean, so each comment carries
         * every ListBean field, including its own comment_list.
         */
        public List<CommentListBean> comment_list;
        /**
         * imgList and bigImgList are the only lists here with setters. Both are stored and
         * returned by reference, so editing a returned list edits this entry.
         */
        public List<String> imgList;
        public List<String> bigImgList;
        /**
         * width and height default to 0, so a caller scaling by their ratio must guard against
         * division by zero.
         */
        public int width;
        public int height;
        public String imgqr;
        public int has_attach;
        public QuestionBean reply_comment;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getImgqr() {
            return imgqr;
        }

        public int getHas_attach() {
            return has_attach;
        }

        public QuestionBean getReply_comment() {
            return reply_comment;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public int getComment_id() {
            return comment_id;
        }

        public String getReply_uid() {
            return reply_uid;
        }

        public String getReply_answer_id() {
            return reply_answer_id;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getXcontent() {
            return xcontent;
        }

        public String getTags() {
            return tags;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public String getDealer_name() {
            return dealer_name;
        }

        public int getDealer_type() {
            return dealer_type;
        }

        public int getService_count() {
            return service_count;
        }

        public int getWork_seniority() {
            return work_seniority;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getAgree_count() {
            return agree_count;
        }

        public void setAgree_count(int agree_count) {
            this.agree_count = agree_count;
        }

        public int getAgree() {
            return agree;
        }

        public void setAgree(int agree) {
            this.agree = agree;
        }

        public int getHas_agree() {
            return has_agree;
        }

        public void setHas_agree(int has_agree) {
            this.has_agree = has_agree;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getContentIsOpen() {
            return contentIsOpen;
        }

        public void setContentIsOpen(int contentIsOpen) {
            this.contentIsOpen = contentIsOpen;
        }

        public int getAttach_type() {
            return attach_type;
        }

        public int getIs_good() {
            return is_good;
        }

        public int getIs_html() {
            return is_html;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShoucangstatus() {
            return shoucangstatus;
        }

        public void setShoucangstatus(boolean shoucangstatus) {
            this.shoucangstatus = shoucangstatus;
        }

        public User getUser() {
            return user;
        }

        public CommentListBean.ReplyBean getReply() {
            return reply;
        }

        public CitysBean getCity() {
            return city;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public ListBean getAnswer() {
            return answer;
        }

        public QuestionBean getComment() {
            return comment;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<AttachsBean> getAttachs() {
            return attachs;
        }

        public List<CarsBean> getCars() {
            return cars;
        }

        public List<DistributeBean> getDistribute() {
            return distribute;
        }

        public List<VoteBean> getVote() {
            return vote;
        }

        public List<QuotationBean> getQuotation() {
            return quotation;
        }

        public List<InquiryBean> getInquiry() {
            return inquiry;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public List<String> getBigImgList() {
            return bigImgList;
        }

        public void setBigImgList(List<String> bigImgList) {
            this.bigImgList = bigImgList;
        }

        /**
         * One attachment with a full and a small URL, a type code, and width and heith as ints
         * that read 0 when unset.
         */
        public static class AttachsBean implements java.io.Serializable {
            public String url;
            public String smallUrl;
            public int type;
            public int width;
            public int heith;

            public String getUrl() {
                return url;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public int getType() {
                return type;
            }

            public int getWidth() {
                return width;
            }

            public int getHeith() {
                return heith;
            }

        }

        /**
         * A separate, narrower type rather than a ListBean, so it has no share, counts or nested
         * answers; here deleted_at is a long.
         */
        public static class QuestionBean implements java.io.Serializable {
            public long deleted_at;
            public int question_id;
            public int answer_id;
            public String content;
            public User user;
            public List<AttachsBean> attachs;
            public List<String> bigImgList;
            public int comment_id;
            public int has_attach;
            public int attach_type;
            public List<QuotationBean> quotation;
            public List<InquiryBean> inquiry;

            public int getComment_id() {
                return comment_id;
            }

            public int getHas_attach() {
                return has_attach;
            }

            public int getAttach_type() {
                return attach_type;
            }

            public List<QuotationBean> getQuotation() {
                return quotation;
            }

            public List<InquiryBean> getInquiry() {
                return inquiry;
            }

            public long getDeleted_at() {
                return deleted_at;
            }

            public int getQuestion_id() {
                return question_id;
            }

            public int getAnswer_id() {
                return answer_id;
            }

            public String getContent() {
                return content;
            }

            public User getUser() {
                return user;
            }

            public List<AttachsBean> getAttachs() {
                return attachs;
            }

            public List<String> getBigImgList() {
                return bigImgList;
            }
        }

        /**
         * A car reference holding an int id, with name and brand as text.
         */
        public static class CarsBean implements java.io.Serializable {
            public int id;
            public String name;
            public String brand;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBrand() {
                return brand;
            }

        }

        /**
         * Only wraps a list of AnswersDetails.ShareDataBean entries.
         */
        public static class DistributeBean implements java.io.Serializable {
            public List<AnswersDetails.ShareDataBean> content;

            public List<AnswersDetails.ShareDataBean> getContent() {
                return content;
            }

        }

        /**
         * has_vote_id and total are the only fields with setters. Nothing here recomputes total
         * from the content list, so a caller that changes one must keep the other consistent.
         */
        public static class VoteBean implements java.io.Serializable {
            public List<Vote> content;
            /**
             * has_closed and content_type are int codes that this class does not check.
             */
            public int has_closed;
            /**
             * has_vote_id is text, not an int, and is null until set.
             */
            public String has_vote_id;
            public int total;
            public int content_type;

            public int getContent_type() {
                return content_type;
            }

            public List<Vote> getContent() {
                return content;
            }

            public int getHas_closed() {
                return has_closed;
            }

            public String getHas_vote_id() {
                return has_vote_id;
            }

            public void setHas_vote_id(String has_vote_id) {
                this.has_vote_id = has_vote_id;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

        }

        /**
         * A link plus one ShareItem per share target. Any target missing from the data is null, so
         * callers must check each one before use.
         */
        public static class ShareBean implements java.io.Serializable {
            public String url;
            public ShareItem weixin;
            public ShareItem weibo;
            public ShareItem qq;
            public ShareItem qqzone;
            public ShareItem wxzone;

            public ShareItem getQq() {
                return qq;
            }

            public ShareItem getQqzone() {
                return qqzone;
            }

            public ShareItem getWxzone() {
                return wxzone;
            }

            public String getUrl() {
                return url;
            }

            public ShareItem getWeixin() {
                return weixin;
            }

            public ShareItem getWeibo() {
                return weibo;
            }

        }

        /**
         * Title, subtitle and cover text for one share target.
         */
        public static class ShareItem implements java.io.Serializable {
            public String title;
            public String sub_title;
            public String cover;

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getCover() {
                return cover;
            }

        }

        /**
         * Adds no fields of its own; it gives a ListBean two constructors and holds ReplyBean.
         */
        public static class CommentListBean extends ListBean {

            public CommentListBean() {
            }

            /**
             * Builds a stub comment tied to an answer. For example, new CommentListBean(7, "abc")
             * gives answer_id 7 and a new User named "abc", with every other field left null, 0 or
             * false.
             */
            public CommentListBean(int answer_id, String name) {
                this.answer_id = answer_id;
                // A fresh User is needed because user starts null, and assigning user.name without
                // it would throw a NullPointerException.
                this.user = new User();
                this.user.name = name;
            }

            /**
             * Extends User and adds the reply's content, a long deleted_at, an attachment flag,
             * and quotation and attachment lists.
             */
            public static class ReplyBean extends User {
                public String content;
                public long deleted_at;
                public int has_attach;
                public List<QuotationBean> quotation;
                public List<AttachsBean> attachs;

                public String getContent() {
                    return content;
                }

                public long getDeleted_at() {
                    return deleted_at;
                }

                public int getHas_attach() {
                    return has_attach;
                }

                public List<QuotationBean> getQuotation() {
                    return quotation;
                }

                public List<AttachsBean> getAttachs() {
                    return attachs;
                }
            }

        }

    }

}
