/*
 * A frame widget that inflates a layout holding a container and a RecyclerView, wraps them in a
 * RecyclerBinding2, and fills the list with a fixed set of comment entries built in the
 * constructor. All three constructors chain into the last one, which looks up both child views
 * through ViewFinder and throws if either is absent. The adapter is attached to the RecyclerView
 * first and then handed the list through replaceItems. The nested CommentAdapter gives every row
 * the same item layout and binds each CommentEntity's avatar, name and text into that row's views.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.CommentEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.callbacks.FragmentHelper;

import app.layoutbinding.RecyclerBinding2;

import views.ViewFinder;

public class AiBoxCommentList extends FrameLayout {

    /**
     * Assigned only when both child views are found; it is public so callers can reach the root
     * layout and the RecyclerView after construction.
     */
    public RecyclerBinding2 binding;

    public AiBoxCommentList(@NonNull Context context) {
        // Chains with null attributes, so no XML attributes reach the frame.
        this(context, null);
    }

    public AiBoxCommentList(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public AiBoxCommentList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context context1 = context;
        // Inflated with attachToRoot false, so the view is returned unattached; it is added to
        // this frame only after both lookups succeed.
        View v = LayoutInflater.from(context1).inflate(R.layout.recycler2, this,false);
        // id of the child view being looked up, reported if it is missing
        int missingId = 2131363161;
        // The search runs inside the inflated view v rather than this frame, because v is not yet
        // a child here.
        LinearLayoutCompat compat = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363161, v);
        if (compat != null) {
            // missingId is updated before each lookup, so the final exception names whichever
            // lookup failed: the first id if the container is null, the second if the RecyclerView
            // is null.
            missingId = 2131363509;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363509, v);
            if (recyclerView != null) {
                // The inflated root is cast to ConstraintLayout, so the layout's root must be one;
                // the last argument is passed to RecyclerBinding2 unchanged.
                binding = new RecyclerBinding2((ConstraintLayout) v, compat, recyclerView, 1);

                // Builds 22 entries, each taking an avatar URL, a user name and a comment text in
                // that order, which bindItem later reads as avatarUrl, userName and content.
                List<CommentEntity> list = new ArrayList<>();
                list.add(new CommentEntity("https://avatar.example/01.jpg",
                        "示例用户01","爆款视频生成功能太赞了，每次都能精准抓住热点，轻松打造出吸引人眼球的视频内容，让我的账号迅速走红！"));
                list.add(new CommentEntity("https://avatar.example/02.jpg",
                        "示例用户02","它的视频配乐和特效选择总能恰到好处，让视频内容更加生动有趣，每次发布都能收获大量点赞。"));
                list.add(new CommentEntity("https://avatar.example/03.jpg",
                        "示例用户03","Deep故事推文AI真是我的工作小助手，撰写方案和年终报告得心应手，效率翻倍！聊天功能也很有趣，AI的见解总是让我受益匪浅。"));
                list.add(new CommentEntity("https://avatar.example/04.jpg",
                        "示例用户04","这款App太神奇了，不仅能帮我写小红书笔记，还能生成爆款标题，让我轻松成为社交达人！"));
                list.add(new CommentEntity("https://avatar.example/05.jpg",
                        "示例用户05","Deep故事推文AI的穿搭文案写得真好，每次都能给我新的搭配灵感，让我每天都美美哒！"));
                list.add(new CommentEntity("https://avatar.example/06.jpg",
                        "示例用户06","有了这个App，我再也不用为美食探店文案发愁了，它总能精准捕捉食物的特色，吸引大批粉丝。"));
                list.add(new CommentEntity("https://avatar.example/07.jpg",
                        "示例用户07","Deep故事推文AI的聊天功能太赞了，无论是天文地理还是科学常识，它都能和我聊得不亦乐乎。"));
                list.add(new CommentEntity("https://avatar.example/08.jpg",
                        "示例用户08","这款App的年终报告功能真是省时省力，内容全面，逻辑清晰，让我轻松应对工作总结。"));
                list.add(new CommentEntity("https://avatar.example/09.jpg",
                        "示例用户09","自从用了Deep故事推文AI，我的工作效率大大提高，再也不用熬夜赶稿了，强烈推荐！"));
                list.add(new CommentEntity("https://avatar.example/10.jpg",
                        "示例用户10","它的爆款视频生成功能太棒了，让我轻松成为短视频达人，收获了大量点赞和关注。"));
                list.add(new CommentEntity("https://pic.imeitou.com/uploads/allimg/230201/7-230201162541.jpg",
                        "示例用户11","Deep故事推文AI的文案风格多变，总能满足我的不同需求，是我工作生活中的好帮手。"));
                list.add(new CommentEntity("https://p6.itc.cn/images01/20220326/e792833cd51e4527b652818658014e11.jpeg",
                        "示例用户12","这款App的智能化程度真高，不仅能帮我写文案，还能提供创意建议，让我受益匪浅。"));
                list.add(new CommentEntity("https://img0.baidu.com/it/u=3497464416,3063250441&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500",
                        "示例用户13","Deep故事推文AI真是太神奇了，每次使用都能给我新的惊喜，让我对写作充满了热情。"));
                list.add(new CommentEntity("https://nimg.ws.126.net/?url=https://dingyue.ws.126.net/2021/1105/12aaa180j00r22hqh0022c000j600j6c.jpg&thumbnail=650x2147483647&quality=80&type=jpg",
                        "示例用户14","它的穿搭建议总是那么实用，让我每天都能穿出新鲜感，成为朋友们的时尚榜样。"));
                list.add(new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0",
                        "示例用户15","有了Deep故事推文AI，我再也不用担心文案质量问题了，它总能帮我写出高水平的作品。"));
                list.add(new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg",
                        "示例用户16","这款App的聊天功能让我感受到了AI的智慧和温度，它就像我的一个贴心朋友。"));
                list.add(new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg",
                        "示例用户17","Deep故事推文AI的视频生成功能真的很强大，让我轻松制作出专业水准的短视频。"));
                list.add(new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg",
                        "示例用户18","无论是工作总结还是爆款标题，它都能轻松应对，让我在工作中更加得心应手。"));
                list.add(new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500",
                        "示例用户19","Deep故事推文AI的文案风格独特，总能给人耳目一新的感觉，让我爱不释手。"));
                list.add(new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg",
                        "示例用户20","它的美食探店文案总能抓住重点，吸引读者的眼球，让我收获了不少粉丝。"));
                list.add(new CommentEntity("https://img1.baidu.com/it/u=4106760685,2496061344&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=800",
                        "示例用户21","这款App真的太实用了，不仅功能强大，操作还很简单，非常适合我这种小白使用。"));
                list.add(new CommentEntity("https://b0.bdstatic.com/24d7c97002d0aad0f1640675447771bc.jpg@h_1280",
                        "示例用户22","自从有了Deep故事推文AI，我的生活变得更加丰富多彩，感谢它给我带来的便利和乐趣！"));

                // The adapter keeps this context for image loading in bindItem.
                CommentAdapter adapter = new CommentAdapter(context1);

                // binding.recyclerGroup is cast to RecyclerView here and on the next line, and the
                // helper gives it a vertical linear layout manager.
                FragmentHelper.setLinearLayoutManager(RecyclerView.VERTICAL, (RecyclerView) binding.recyclerGroup);
                ((RecyclerView) binding.recyclerGroup).setAdapter(adapter);
                adapter.replaceItems(list);

                // The binding's root becomes this frame's only child once the list is populated.
                this.addView(binding.getRootLayout());
                // Returning here skips the throw below, so the throw runs only when a lookup
                // returned null.
                return;
            }
        }
        // getResourceName turns the failed id into its resource name for a readable message.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Being static, the adapter holds no reference to the enclosing widget.
     */
    public static final class CommentAdapter extends BaseRecyclerAdapter{
        public final Context mContext;

        @Override
        public final int[] getItemMargins() {
            // Returns an empty array, so this adapter supplies no item margin values.
            return new int[0];
        }

        public CommentAdapter(@NonNull Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public final int getItemLayoutId(int i) {
            // The position i is ignored, so every row inflates the same layout.
            return R.layout.aibox_comment_item;
        }

        @Override
        public final void bindItem(BaseViewHolder viewHolder, Object o, int i) {
            // The cast relies on every item being a CommentEntity, as in the constructor's list;
            // any other item type would throw ClassCastException.
            CommentEntity entity = (CommentEntity) o;
            ImageView image = (ImageView) viewHolder.getView(R.id.ibComment);
            TextView name = (TextView) viewHolder.getView(R.id.tvCommentName);
            TextView content = (TextView) viewHolder.getView(R.id.tvCommentContent);
            // ImageLoader places the avatar from entity.avatarUrl into the ImageView using the
            // context stored at construction.
            ImageLoader.loadImage(mContext,image,entity.avatarUrl);
            name.setText(entity.userName);
            content.setText(entity.content);
        }
    }


}
