/*
 * A one-to-one chat screen view that wraps an IMChatLayout found among its inflated children,
 * hides that layout's own title bar and adds its own header controls. After inflation, setUid must
 * be called before the chat works: it creates the ChatInfo, links it to the C2CChatPresenter and
 * the layout, and then applies the input panel style, the click handlers and the custom message
 * drawing. Header taps are routed through onClick to a TimChatClickedListener. That listener must
 * be set with setTimChatClickedListener before setUid, because setUid casts the same object to
 * several other listener interfaces. exitChat stops audio and marks the chat as read.
 */
package com.renlalio.lib_timim.tim

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.dalreria.broker.app.message.tim.interfaces.TimInputItemClickedListener
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.IOnCustomMessageDrawListener
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView
import com.prinolor.app.lib.aop.SingleClick
import com.renlalio.lib_timim.R
import com.renlalio.lib_timim.tim.helper.ChatLayoutHelper
import com.renlalio.lib_timim.tim.interfaces.CustomMsgClickListener
import com.renlalio.lib_timim.tim.interfaces.TimChatClickedListener
import com.renlalio.lib_timim.tim.utils.TimUtils

import org.prinolor.android.interfaces.ClickAction
import org.prinolor.android.utils.RxDataTool

class TimChatView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ClickAction {
    /**
     * These fields are assigned in onFinishInflate; reading any lateinit field before inflation
     * finishes throws.
     */
    lateinit var imChatLayout: IMChatLayout
    lateinit var messageLayout: MessageRecyclerView
    lateinit var inputLayout: InputView
    /**
     * Created only in setUid and uninitialized until then.
     */
    lateinit var timCustomMessageDraw: TIMCustomMessageDraw

    private var timChatClickedListener: TimChatClickedListener? = null
    /**
     * Returns this so that calls can be chained.
     */
    fun setTimChatClickedListener(timChatClickedListener: TimChatClickedListener):TimChatView {
        this.timChatClickedListener = timChatClickedListener
        return this
    }

    private var chatInfo: ChatInfo? = null

    /**
     * A single presenter per view; setUid attaches it to the layout and gives it the chat info.
     */
    var presenter: C2CChatPresenter = C2CChatPresenter()

    override fun onFinishInflate() {
        super.onFinishInflate()
        imChatLayout = findViewById<IMChatLayout>(R.id.imChatLayout)
        // Initializes the chat layout with its defaults before its message and input layouts are
        // taken.
        imChatLayout!!.initDefault()
        messageLayout = imChatLayout.messageLayout
        inputLayout = imChatLayout.inputLayout
        imChatLayout.titleBar.visibility = GONE
    }

    /**
     * Shows the call icon only for a non-empty number and otherwise hides it; unlike setTel, this
     * stores no tag.
     */
    fun setPhoneView(phoneNum: String) {
        if (!RxDataTool.isNullString(phoneNum)) {
            findViewById<View>(R.id.ivTelCall).visibility = VISIBLE
        } else {
            findViewById<View>(R.id.ivTelCall).visibility = GONE
        }
    }

    private fun setChatStyle() {
        // Casts the click listener to TimInputItemClickedListener, so a null listener or one that
        // does not implement that interface throws here.
        ChatLayoutHelper(context, timChatClickedListener as TimInputItemClickedListener).setChatLayout(
            imChatLayout as ChatView
        )
        // Registers this view's onClick for the four header controls through ClickAction.
        setOnClickListener(R.id.ivTelCall, R.id.tvAttention, R.id.ivBack, R.id.ivMore)
        // The same listener object, cast to OnItemLongClickListener, handles message item clicks.
        messageLayout!!.setOnItemClickListener(timChatClickedListener as OnItemLongClickListener)
    }

    private fun setCustomMsgDraw() {
        timCustomMessageDraw = TIMCustomMessageDraw(context)
        // A nullable cast: a null listener is accepted, but a non-null one that does not implement
        // CustomMsgClickListener throws.
        timCustomMessageDraw.setOnMsgClickListener(timChatClickedListener as CustomMsgClickListener?)
        messageLayout!!.setOnCustomMessageDrawListener(timCustomMessageDraw as IOnCustomMessageDrawListener)
        messageLayout!!.adapter
    }

    fun setUid(uid: String, name: String) {
        chatInfo = ChatInfo()
        chatInfo!!.id = uid
        chatInfo!!.type = 1 //设置为单聊
        imChatLayout!!.presenter = presenter

        presenter.chatInfo = chatInfo//关联上数据源

        imChatLayout!!.chatInfo = chatInfo//将chatInfo的信息交给ChatLayout布局展示

        findViewById<AppCompatTextView>(R.id.tvName).text = name.toString()
        // Style, click wiring and custom drawing run on every setUid call, so calling it again
        // recreates the drawer and rewires the listeners.
        setChatStyle()
        setCustomMsgDraw()
        getUserInfoById(uid)
    }

    fun getUserInfoById(userId: String) {
    }


    /**
     * Shows the call icon and stores the number as its tag for the call handler to read; an empty
     * number leaves the icon as it was.
     */
    fun setTel(tel: String) {
        if (!RxDataTool.isNullString(tel)) {
            findViewById<View>(R.id.ivTelCall).visibility = VISIBLE
            findViewById<View>(R.id.ivTelCall).setTag(tel)
        }
    }

    fun setUserInfo(focusFlag: Int, userTarget: Int) {
        findViewById<View>(R.id.tvUserTag).visibility = visibility
        TimUtils.setUserTarget(userTarget, findViewById<AppCompatImageView>(R.id.tvUserTag))
        // A focusFlag of 0 shows the attention button, and any other value hides it.
        if (focusFlag == 0) {
            findViewById<AppCompatTextView>(R.id.tvAttention).visibility = VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvAttention).visibility = GONE
        }
    }

    /**
     * Applies the same attention-button rule as the overload above, without touching the user tag.
     */
    fun setUserInfo(focusFlag: Int) {
        if (focusFlag == 0) {
            findViewById<AppCompatTextView>(R.id.tvAttention).visibility = VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvAttention).visibility = GONE
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.tvAttention) {
            timChatClickedListener?.onAttentionClick(view)
        } else if (id == R.id.ivTelCall) {
            timChatClickedListener?.onCallClick(view)
        } else if (id == R.id.ivBack) {
            timChatClickedListener?.onBackClick(view)
        } else if (id == R.id.ivMore) {
            // Passes the current chat's id from the presenter, which is only set once setUid has
            // run.
            timChatClickedListener?.onMoreClick(view, presenter.chatInfo.id)
        }
    }
    fun setFragmentState(isShow:Boolean){
        // Tells the presenter whether the chat screen is currently showing.
        presenter.setChatFragmentShow(isShow)
    }
    fun exitChat(){
        // Stops any recording and playback, then marks the chat as read only if setUid created
        // chatInfo.
        AudioPlayer.getInstance().stopRecord()
        AudioPlayer.getInstance().stopPlay()
        chatInfo?.let { presenter.markMessageAsRead(it) }
    }
}
