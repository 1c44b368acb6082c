/*
 * Drives a screen where the user picks either a self-recorded character (mode 1) or a preset
 * figure and voice (mode 2), writes or AI-generates a script, and submits a video-making task.
 * initData wires the views, input filters, adapters, view-model observers and a keyboard-height
 * listener; initView then fills the character list and requests the character and preset lists.
 * List and task results come back through observer objects built with this activity, while
 * streamed AI text comes through onAiAnswerResult onto a main-thread handler. processStreamResult
 * re-schedules itself every second until the printing edit text finishes. makeMode and a
 * text-length window decide whether the make button is enabled and which checks onClick runs
 * before submitting.
 */
package com.prilabex.libaiperson

import app.activity.AppBootstrap
import sytevo.ChatRole
import sytevo.CreationSourceType
import sytevo.HomeTab
import dallavo.ActivityTouchListener
import dallavo.CharacterListHandler
import dallavo.ClearInputRunnable
import dallavo.callback.DeleteEntryByTaskHandler
import dallavo.callback.DeleteRecordHandler
import dallavo.callback.DialogDismissListener
import dallavo.ItemSpaceDecoration
import dallavo.callback.PollCharacterResultHandler
import dallavo.PreCharacterListHandler
import dallavo.ScrollListener
import dallavo.SoundScrollListener
import dallavo.callback.StartTaskHandler
import dallavo.StepNavigateTaskC
import dallavo.SubmitResultHandler
import dallavo.SubmitTaskListener
import dallavo.VoiceSelectListener
import answer.ActivityToastRunnable
import databinding.PersonMakeBinding
import callback.DeleteConfirmCallback
import app.camera2.MultiCallback
import copywriting.HumanCopyCallback
import dialog.AiDialog
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory
import helpers.FuncSelectListenerImpl
import app.camera.ListenerAdapter
import app.camera.TaskRunner
import app.base.BaseViewHolder
import app.callbacks.FragmentHelper
import app.callbacks.ToastHelper
import voice.AiPersonRvAdapter
import voice.PrePersonAdapter
import voice.VoiceSelectAdapter

import com.prilabex.baselib.base.BaseBindActivity
import com.prilabex.baselib.base.BasePresenter
import com.prilabex.baselib.entities.AiBaiduChatMessage
import com.prilabex.baselib.entities.AiBaiduChatStreamResult
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.DataService
import com.prilabex.baselib.pop.PopCornerVideoPreview
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter
import com.prilabex.baselib.utils.AiFuncGuard
import com.prilabex.baselib.utils.ActionRecorder
import com.prilabex.baselib.utils.AppSetup
import com.prilabex.baselib.utils.AttributionManager
import com.prilabex.baselib.utils.CommonUtils
import com.prilabex.baselib.utils.EmojiInputFilter
import com.prilabex.baselib.utils.LottieFadeHelper
import com.prilabex.baselib.utils.SpecialCharInputFilter
import com.prilabex.baselib.utils.TextFilterApplier
import com.prilabex.baselib.utils.ViewSizeUtils
import views.ViewFinder
import android.animation.ValueAnimator
import com.prilabex.baselib.widgets.AiBoxPrinterEditText
import com.prilabex.deepstorypostai.IApplication
import com.prilabex.deepstorypostai.adapters.HistoryTipAdapter
import com.prilabex.deepstorypostai.ui.DispatchTask
import com.prilabex.deepstorypostai.ui.ViewActionRunnable
import com.prilabex.deepstorypostai.ui.ViewStateRunnable
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity
import com.prilabex.libaiperson.entities.AiPreCharacterEntity
import com.prilabex.libaiperson.manager.AiChatManager
import com.prilabex.libaiperson.manager.PlayerHolder
import com.prilabex.libaiperson.pop.PopDallaVoRecordGuide
import com.prilabex.libaiperson.vm.DallaVoDataViewModel

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import okhttp3.FormBody

import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * Serves as the click listener for the page's views, the character adapter's child and item
 * clicks, the prompt-tip list, and the AI answer callback; each callback tells its sources apart
 * by view identity or list position.
 */
class DallaVoMakeActivity : BaseBindActivity<BasePresenter>(),
    BaseViewHolder.OnItemChildClickListener<Any>, BaseViewHolder.OnItemClickListener<Any>,
    BaseViewHolder.OnAdapterItemClickListener<Any>, Contact.DallaVoAnswerDataView {
    /**
     * Static helpers take the activity explicitly and work on its public fields and adapters, so
     * they can be called from the separate handler classes that hold the activity.
     */
    companion object {

        const val DEFAULT_FLAG = 0

        /**
         * Opens this screen from whatever activity AppBootstrap reports as current, so no Context
         * argument is needed.
         */
        @JvmStatic
        fun start() {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), DallaVoMakeActivity::class.java)
        }

        /** The home menu's name for start(). */
        @JvmStatic
        fun openSelf() = start()

        // 恢复历史记录对应的形象选中状态，返回选中的位置
        @JvmStatic
        fun restoreSelectedCharacter(activity: DallaVoMakeActivity, list: List<DallaVoCharacterEntity>): Int {
            // A history item with isPre == 1 refers to a preset figure, so its figureId is dropped
            // and not matched against the self-built list. For example, figureId 12 with isPre 0
            // selects the entity whose id is 12, while the same id with isPre 1 keeps the stored
            // selection.
            var figureId: Int? = activity.historyItem?.figureId
            if (activity.historyItem != null && activity.historyItem!!.isPre == 1) {
                figureId = null
            }
            if (figureId != null) {
                val id = figureId
                if (id > 0) {
                    for (entity in list) {
                        if (entity.id == id) {
                            // There is no break, so if several entities share the id, the last one
                            // in the list becomes the stored selection.
                            UserManage.setSelectedApCharacterTaskId(entity.taskId)
                        }
                    }
                }
            }
            val adapter = activity.rvAdapter
            // Reads the stored task id after the history match above may have replaced it, so a
            // history item overrides the earlier selection.
            var selectedTaskId: String = UserManage.getUserBean().selectedAPCharacterTaskId!!
            val selected = adapter.findByTaskId(selectedTaskId)
            // A selected character that has become useless is swapped for the first entity that
            // reports success, and that choice is saved. If no entity succeeds, the useless one
            // stays selected.
            if (selected != null && selected.getIsUseless()) {
                // 已失效的形象改选第一个生成成功的形象
                for (entity in adapter.items) {
                    if (entity.getIsSuccess()) {
                        UserManage.setSelectedApCharacterTaskId(entity.taskId)
                        selectedTaskId = entity.taskId
                        break
                    }
                }
            }
            // The adapter's selection and the points badge are both set from the final task id, so
            // they stay consistent with UserManage. The index comes back to the caller, for
            // example to scroll the list to it.
            val index = activity.rvAdapter.indexOfTaskId(selectedTaskId)
            activity.rvAdapter.setSelectedPosition(index)
            activity.updatePoints(activity.rvAdapter.getSelectedItem())
            return index
        }

        /**
         * Each entity that failed as illegal and is not already useless is deleted through the
         * view model with the flag true; already-useless ones are left alone, so repeated calls do
         * not delete them again.
         */
        @JvmStatic
        fun deleteIllegalCharacters(activity: DallaVoMakeActivity, list: List<DallaVoCharacterEntity>) {
            for (entity in list) {
                if (entity.getIsFailedAndIllegal() && !entity.getIsUseless()) {
                    activity.dallaVoDataViewModel.deleteCharacterTask(entity.taskId, true)
                }
            }
        }

        /**
         * Hides both manage controls and persists isHadDallaVoCharacter as false right away;
         * showHistoryManage is the reverse.
         */
        @JvmStatic
        fun hideHistoryManage(activity: DallaVoMakeActivity) {
            activity.tvManageHistory.visibility = View.GONE
            activity.viewBinding.imgManageHistory.visibility = View.GONE
            UserManage.getUserBean().isHadDallaVoCharacter = false
            UserManage.saveUserBean()
        }
    }

    /**
     * Message code that the handler maps to processStreamResult. It is removed before each delayed
     * re-send, so at most one refresh is pending at a time.
     */
    val refreshMessage = 4101859

    lateinit var viewBinding: PersonMakeBinding

    lateinit var eventUtils: AppSetup

    lateinit var imgPageClose: ImageView
    lateinit var imgHistory: ImageView
    // 输入框
    lateinit var etInput: AiBoxPrinterEditText
    lateinit var tvInputLimit: TextView
    // 清空按钮
    lateinit var tvClear: TextView
    // 制作我的形象
    lateinit var tvClickBorn: TextView
    // 我的形象管理
    lateinit var tvManageHistory: TextView
    // 制作我的形象置灰部分
    lateinit var viewDisableClick: View

    lateinit var recyclerViewMine: RecyclerView

    lateinit var dallaVoDataViewModel: DallaVoDataViewModel

    lateinit var rvAdapter: AiPersonRvAdapter

    lateinit var prePersonAdapter: PrePersonAdapter
    lateinit var preSoundAdapter: VoiceSelectAdapter

    lateinit var layoutManager: LinearLayoutManager
    // 1 自建 2 预制
    var makeMode: Int = 1
    var pendingIndex: Int = 0
    // 形象进度连续查询的次数（进度变化时清零）
    var pollingCount: Int = 0
    var beHindTouMingHeight = 0
    /**
     * Set from the launching intent in handleIntentData; restoreSelectedCharacter reads its
     * figureId and isPre to restore the selection.
     */
    var historyItem: DallaVoHistoryItemEntity? = null
    /**
     * The list built in initView; the record tab checks whether its size is 0 or 1 to choose the
     * empty layout.
     */
    var placeholderEntities: ArrayList<DallaVoCharacterEntity>? = null
    var pendingTask: ViewActionRunnable? = null
    /**
     * Stays null until preset data is available; mode 2 treats null as no preset, shows the
     * no-network view, and keeps the make button disabled.
     */
    var preCharacter: AiPreCharacterEntity.ResultBean? = null
    // 提示词
    lateinit var rvWordsAdapter: HistoryTipAdapter
    // 标示是否从别的页面返回 为了页面重新请求数据(恢复界面信息)
    var paused = false
    // 视频选择的回调
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>

    // 制作方式选择弹框
    var popDialog: AiDialog? = null
    @JvmField
    var popPreview: PopCornerVideoPreview? = null
    /**
     * processStreamResult does nothing while this or chatMessages is null, so both must be set
     * before a refresh message can have any effect.
     */
    var streamResult: AiBaiduChatStreamResult? = null
    var chatMessages: MutableList<AiBaiduChatMessage>? = null
    /**
     * Kept so releaseResources can detach the same watcher instance that initData added.
     */
    var textWatcher: StepNavigateTaskC? = null
    /**
     * Bound to the main looper, so processStreamResult and every posted runnable run on the UI
     * thread; onDestroy clears everything still queued on it.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                refreshMessage -> processStreamResult()
            }
        }
    }

    /**
     * viewBinding is assigned here, so it must run before initData, which reads every view from
     * it.
     */
    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_ai_person_make, null, false)
        viewBinding = PersonMakeBinding.bind(view)
        return viewBinding.root
    }

    /**
     * Setup order matters: the filters and the text watcher go on etInput first, then a channel
     * check can end setup early, and only after that are the prompt list, preset adapters, view
     * model and observers created.
     */
    override fun initData() {
        eventUtils = AppSetup.getInstance()
        applicationContext.applicationContext
        imgPageClose = viewBinding.imgPageClose
        imgHistory = viewBinding.imgHistory
        etInput = viewBinding.etInput
        tvInputLimit = viewBinding.tvInputLimit
        tvClear = viewBinding.tvClear
        tvManageHistory = viewBinding.tvManageHistory
        recyclerViewMine = viewBinding.recyclerViewMine
        tvClickBorn = viewBinding.tvClickBorn
        viewDisableClick = viewBinding.viewDisableClick
        // Every listed view reports to this activity's onClick, which tells them apart by
        // reference.
        imgPageClose.setOnClickListener(this)
        imgHistory.setOnClickListener(this)
        tvClear.setOnClickListener(this)
        tvManageHistory.setOnClickListener(this)
        tvClickBorn.setOnClickListener(this)
        viewDisableClick.setOnClickListener(this)
        viewBinding.tvAiCreatea.setOnClickListener(this)
        viewBinding.tvAddFigureImage.setOnClickListener(this)
        viewBinding.tvRecordPortrayal.setOnClickListener(this)
        viewBinding.tvPrefabricatedPortrayal.setOnClickListener(this)
        viewBinding.tvRetry.setOnClickListener(this)
        // While the character list is in manage mode, Back leaves manage mode instead of closing
        // the page.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (rvAdapter.isManageMode) {
                    //返回时要退回到正常状态
                    exitManageMode()
                    return
                }
                finish()
            }
        })
        val launcher = ActivityResultContracts.StartActivityForResult()
        @Suppress("UNCHECKED_CAST")
        galleryLauncher = registerForActivityResult(launcher, ListenerAdapter(15, this) as ActivityResultCallback<ActivityResult>)
        // Created before the channel check below, so initView can use rvAdapter on both paths.
        rvAdapter = AiPersonRvAdapter(this)
        val textFilterApplier = TextFilterApplier()

        val emojiFilter = EmojiInputFilter()
        textFilterApplier.filters.add(emojiFilter)
        // Both filters are added to the same applier, emoji first, and then applied to etInput
        // together; the special-character filter is given the applier itself.
        val filter = SpecialCharInputFilter(textFilterApplier)
        textFilterApplier.filters.add(filter)
        textFilterApplier.applyFilters(etInput)
        val scrollView = viewBinding.scrollView
        scrollView.setOnTouchListener(ActivityTouchListener(this))
        val contentTextMonitor =
            StepNavigateTaskC(this)
        textWatcher = contentTextMonitor
        etInput.addTextChangedListener(contentTextMonitor)
        // In the Mytiaoshi channel setup stops here. The prompt adapter, preset adapters, view
        // model and observers stay uninitialized, which is why onPause and onResume check
        // isInitialized before using them.
        if (UserManage.isMytiaoshiChannel()) {
            return
        }
        rvWordsAdapter = HistoryTipAdapter(this, 1)
        FragmentHelper.setLinearLayoutManager(0, viewBinding.rvAiPrompt)
        viewBinding.rvAiPrompt.adapter = rvWordsAdapter
        rvWordsAdapter.itemClickListener = this@DallaVoMakeActivity
        prePersonAdapter = PrePersonAdapter(this@DallaVoMakeActivity)
        // Screens shorter than 680 dp get a single horizontal row of presets; taller screens get a
        // horizontal grid with two rows.
        if (CommonUtils.getScreenHeight(this@DallaVoMakeActivity) < ViewSizeUtils.dpToPx(680)) {
            FragmentHelper.setLinearLayoutManager(0, viewBinding.recyclerViewPrefabricated)
        } else {
            viewBinding.recyclerViewPrefabricated.layoutManager =
                GridLayoutManager(this@DallaVoMakeActivity, 2, GridLayoutManager.HORIZONTAL, false)
        }
        viewBinding.recyclerViewPrefabricated.addItemDecoration(ItemSpaceDecoration())
        viewBinding.recyclerViewPrefabricated.adapter = prePersonAdapter
        viewBinding.recyclerViewPrefabricated.addOnScrollListener(ScrollListener(this@DallaVoMakeActivity))
        preSoundAdapter = VoiceSelectAdapter(this@DallaVoMakeActivity)
        FragmentHelper.setLinearLayoutManager(0, viewBinding.recyclerViewTimbre)
        preSoundAdapter.listener = VoiceSelectListener(this@DallaVoMakeActivity)
        viewBinding.recyclerViewTimbre.adapter = preSoundAdapter
        viewBinding.recyclerViewTimbre.addOnScrollListener(SoundScrollListener(this@DallaVoMakeActivity))
        // Every result below is a LiveData observed with this activity as lifecycle owner, so
        // updates stop after destroy. Each handler object receives the activity and reacts to one
        // request type.
        dallaVoDataViewModel =
            ViewModelProvider(this@DallaVoMakeActivity, ReflectiveViewModelFactory()).get(
                DallaVoDataViewModel::class.java
            )
        val submitResult = dallaVoDataViewModel.submitResult
        submitResult.observe(this@DallaVoMakeActivity, Observer(SubmitResultHandler(this)))
        val preCharacterStatus = dallaVoDataViewModel.preCharacterResult

        preCharacterStatus.observe(this@DallaVoMakeActivity, Observer(PreCharacterListHandler(this)))
        val characterListStatus = dallaVoDataViewModel.characterListResult

        characterListStatus.observe(this@DallaVoMakeActivity, Observer(CharacterListHandler(this)))
        val queryResult = dallaVoDataViewModel.queryResult

        queryResult.observe(this@DallaVoMakeActivity, Observer(PollCharacterResultHandler(this)))
        val makeResult = dallaVoDataViewModel.makeResult

        makeResult.observe(this@DallaVoMakeActivity, Observer(StartTaskHandler(this)))
        val deleteResult = dallaVoDataViewModel.deleteResult

        deleteResult.observe(this@DallaVoMakeActivity, Observer(DeleteRecordHandler(this)))
        val batchDeleteResult = dallaVoDataViewModel.batchDeleteResult

        batchDeleteResult.observe(this@DallaVoMakeActivity, Observer(DeleteEntryByTaskHandler(this)))
        showLoading()
        val viewModel = dallaVoDataViewModel
        AppBootstrap.getCurrentActivity()
        // Posts the app code and the encrypted common attributes as a form to fetch copywriting
        // tips, with the reply going to HumanCopyCallback with the view model. encryptedCommonInfo
        // must return non-null, because the !! throws otherwise.
        val appCode = "YOUR_APP_CODE"
        val attrsStr = AttributionManager.encryptedCommonInfo()
        val formBody = FormBody.Builder()
            .add("appCode", appCode)
            .add("param", attrsStr!!)
            .build()
        DataService.postEnqueue(formBody,
            "https://api.example/papp/humancopywritingtips",
            HumanCopyCallback(viewModel))

        val root = viewBinding.root
        // Runs on every layout pass, so beHindTouMingHeight always reflects the latest keyboard
        // state.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Scales the root height by its alpha. For example, height 2000 at alpha 1.0 gives
                // 2000, and at alpha 0.5 gives 1000.
                val tranViewY = (root.alpha * root.height).toInt()
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect) // 得到可视区域大小
                val screenHeight = window.decorView.rootView.height
                // Window height minus the bottom of the visible frame. For example, 2400 − 1500 =
                // 900 is over the threshold, so with tranViewY 800 the result is 100. With a
                // visible bottom of 2400 the gap is 0 and the result is 0.
                val keyboardHeight = screenHeight - rect.bottom // 获取键盘高度
                // 键盘高度超过50才视为弹出
                val keyboardThreshold = 50
                if (keyboardHeight > keyboardThreshold) {
                    beHindTouMingHeight = screenHeight - rect.bottom - tranViewY
                } else {
                    beHindTouMingHeight = screenHeight - rect.bottom
                }
            }
        })
    }

    // BaseBindActivity calls initData before initView, and this part needs what the views'
    // setup makes (rvAdapter, the view model), so the two run under each other's names.
    override fun initView() {
        // A list with more than the leading id -1 entry means this channel's list is already
        // filled, so it is not rebuilt.
        if (rvAdapter.items.size > 1 && UserManage.isMytiaoshiChannel()) {//已经有数据了，就不重新创建了
            return
        }
        val list = ArrayList<DallaVoCharacterEntity>()
        placeholderEntities = list
        // The id -1 entry sits at index 0; onAdapterItemClick treats position 0 as the record or
        // pick action. Elsewhere, items.size == 1 is read as having no real character.
        list.add(DallaVoCharacterEntity(-1))//假数据
        rvAdapter.onItemChildClickListener = (this@DallaVoMakeActivity)
        rvAdapter.onAdapterItemClickListener = (this@DallaVoMakeActivity)
        rvAdapter.replaceItems(list)
        // The list holds only the id -1 entry at this point, so the empty layout with the large
        // background is shown.
        if (list.size == 0 || list.size == 1) {
            viewBinding.llNoOneselfVideo.visibility = View.VISIBLE//btn
            viewBinding.clOneselfVideo.visibility = View.GONE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
        } else {
            viewBinding.llNoOneselfVideo.visibility = View.GONE
            viewBinding.clOneselfVideo.visibility = View.VISIBLE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
        }
        layoutManager = LinearLayoutManager(this@DallaVoMakeActivity,
            RecyclerView.HORIZONTAL,
            false)
        with(recyclerViewMine) {
            layoutManager = this@DallaVoMakeActivity.layoutManager
            adapter = rvAdapter
        }
        // In this channel, stored local example video paths are handed to a DispatchTask on a new
        // cached thread pool, and the adapter loads example items. An empty map returns before any
        // loading is shown.
        if (UserManage.isMytiaoshiChannel()) {
            //AI形象 如有本地示例视频路径的 提交Task
            val pathMap = UserManage.getUserBean().dallaVoExampleVideoPathMap
            if (pathMap.isEmpty()) return
            pathMap.size
            showLoading()
            // The points count is set whether or not the badge was made visible.
            Executors.newCachedThreadPool().submit(DispatchTask(pathMap, 11, this))
            rvAdapter.loadExampleItems()
            //显示历史记录按钮和管理按钮
            showHistoryManage()
            if (UserManage.isPointsEnabled()) {
                viewBinding.aiPoints.visibility = View.VISIBLE
            }
            viewBinding.aiPoints.setPointsCount(35)
            // The text must be strictly longer than 20 and shorter than 500 characters: 21 to 499
            // enables the button, while 20 or 500 disables it.
            if (etInput.text.toString().length > 20 && etInput.text.toString().length < 500) {
                enableMakeButton()
            } else {
                disableMakeButton()
            }
            hideLoading()
            return
        }
        // Outside the channel, both lists are requested and the replies arrive through the
        // observers set in initData. The intent is read last, after the adapters exist.
        dallaVoDataViewModel.getCharacterList()
        dallaVoDataViewModel.getPreCharacterList()
        pendingTask = ViewActionRunnable(16, this)
        handleIntentData()
    }

    /**
     * Restores a history item passed under KEY_BUNDLE_DATA. onNewIntent calls this again with the
     * replacement intent.
     */
    fun handleIntentData() {
        // API 33 added the typed getParcelableExtra; older versions use the untyped one with a
        // cast.
        val historyItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("KEY_BUNDLE_DATA", DallaVoHistoryItemEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra("KEY_BUNDLE_DATA") as DallaVoHistoryItemEntity?
        }
        this.historyItem = historyItem
        if (historyItem != null) {
            etInput.setText(historyItem.text)
            // performClick runs the matching tab branch of onClick, which sets makeMode and the
            // layout. Preset figure and voice are selected and scrolled to only if preCharacter is
            // already loaded.
            if (this.historyItem != null && this.historyItem!!.isPre == 1) {
                viewBinding.tvPrefabricatedPortrayal.performClick()
                preCharacter?.let {
                    // A preset history item must carry figureId and timbreId, because the !!
                    // throws on null.
                    prePersonAdapter.selectById(this.historyItem?.figureId!!)
                    preSoundAdapter.selectById(this.historyItem?.timbreId!!)
                    viewBinding.recyclerViewPrefabricated.scrollToPosition(prePersonAdapter.getSelectedPosition())
                    viewBinding.recyclerViewTimbre.scrollToPosition(preSoundAdapter.getSelectedPosition())
                }
            } else {
                viewBinding.tvRecordPortrayal.performClick()
            }
            // A restored history item enables the button without the 21 to 499 length check used
            // elsewhere.
            enableMakeButton()
        }
    }

    /**
     * While the overlay is visible it catches taps meant for the disabled make button, and its
     * onClick branch explains by toast what is missing.
     */
    fun disableMakeButton() {
        viewDisableClick.visibility = View.VISIBLE//制作我的形象按钮禁用层
        tvClickBorn.isEnabled = false
    }

    fun enableMakeButton() {
        viewDisableClick.visibility = View.GONE//制作我的形象按钮禁用层
        tvClickBorn.isEnabled = true
    }

    /**
     * setIntent makes getIntent return the new intent, which handleIntentData reads.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData()
    }

    /**
     * The clicked child view is compared by reference against the row's checkbox area, detail area
     * and retry label.
     */
    override fun onItemChildClick(holder: BaseViewHolder, view: View, itemData: Any, position: Int) {
        val item = itemData as DallaVoCharacterEntity
        val clickLayoutOfCb = holder.getView<View>(R.id.view_cb_check)
        val clickLayout = holder.getView<View>(R.id.view_click_check)
        val tvRetry = holder.getView<TextView>(R.id.tv_useless_retry)
        // In manage mode a checkbox tap asks for delete confirmation on the current activity's UI
        // thread, but only when getIsBorn is false; a detail tap opens the preview.
        if (rvAdapter.isManageMode) {
            //AI形象管理，编辑状态
            val isUsed = !item.getIsBorn()
            // The confirmation runs through TaskRunner; the DeleteConfirmCallback holds the item
            // to delete if the user confirms.
            if (view === clickLayoutOfCb && isUsed) {
                //删除
                val callback = DeleteConfirmCallback(
                    this, 6, item)
                val activity = AppBootstrap.getCurrentActivity()
                activity.runOnUiThread(TaskRunner(
                    activity,
                    "是否删除本形象",
                    callback, 6))
            } else if (view === clickLayout) {
                //查看详情
                showVideoPreview(item)
            }
        } else {
            if (view === clickLayoutOfCb) {
                //选中
                if (item.getIsSuccess()) {
                    rvAdapter.setSelectedPosition(position)
                    UserManage.setSelectedApCharacterTaskId(item.taskId)
                    updatePoints(item)
                    if (etInput.text.toString().length > 20 && etInput.text.toString().length < 500) {
                        enableMakeButton()
                    } else {
                        disableMakeButton()
                    }
                }
            } else if (view === clickLayout) {
                //查看详情
                showVideoPreview(item)
            } else if (view === tvRetry) {
                //重试(不合规)，生成失败
                dallaVoDataViewModel.deleteCharacterTask(item.taskId, true)
                startActivity(Intent(this, RecordMeiyanVideoActivity::class.java))
            }
        }
    }

    /**
     * Receives taps on the prompt tips, whose items are Strings. A login-required user is sent to
     * login, and fast repeat taps are ignored.
     */
    override fun onItemClick(holder: BaseViewHolder, itemData: Any, position: Int) {
        val item = itemData as String
        if (UserManage.shouldShowVipEntry()) {
            val delegate = ActionRecorder.getInstance().handler
            val intent = Intent()
            (delegate as IApplication).startLogin(this@DallaVoMakeActivity, intent)
            return
        }
        if (ViewFinder.isFastClick(viewBinding.rvAiPrompt)) {
            //快速点击
            Log.d("DallaVoMake", "btnCommenRefresh_快速点击")
            return
        }
        // A still-printing answer is cancelled by cancelling every call on the chat client's
        // dispatcher, and the text box is reset and cleared.
        if (!etInput.printFinished) {
            //AI还在输出文字时，取消请求并清空输入框
            AiChatManager.getInstance().httpClient?.dispatcher?.cancelAll()
            etInput.resetPrinter()
            etInput.setText("")
        }
        viewBinding.tvAiCreatea.visibility = View.GONE
        AiChatManager.getInstance().dataView = this@DallaVoMakeActivity
        val list: ArrayList<AiBaiduChatMessage> = ArrayList()
        // An empty tip uses incantation 57 filled with an empty string; otherwise incantation 58
        // is formatted with the tip. The system prompt is picked separately by getSystemContent
        // from the input box.
        if (TextUtils.isEmpty(item)) {
            val p = UserManage.getIncantation(57)
            val incantation = java.lang.String.format(p.incantation, "")
            val aiMessage = AiBaiduChatMessage()
            aiMessage.role = ChatRole.User.role
            aiMessage.content = incantation

            list.add(aiMessage)
        } else {
            //提示类型
            val p = UserManage.getIncantation(58)
            val incantation = java.lang.String.format(p.incantation, item)
            val aiMessage = AiBaiduChatMessage()
            aiMessage.role = ChatRole.User.role
            aiMessage.content = incantation

            list.add(aiMessage)
        }
        // dataView is set to this activity before sending, so the streamed answer arrives at
        // onAiAnswerResult.
        AiChatManager.getInstance().sendMessage(getSystemContent(), list)
    }

    /**
     * Only position 0, the id -1 entry, is handled; taps on other positions do nothing here.
     */
    override fun onAdapterItemClick(holder: BaseViewHolder, itemData: Any, position: Int) {
        itemData as DallaVoCharacterEntity
        when (position) {
            // In the channel this opens the system picker for videos, with the result going to
            // galleryLauncher. Otherwise recording is blocked while any item is queued or
            // processing, and the guide popup appears unless the user chose not to be reminded.
            0 -> {
                if (UserManage.isMytiaoshiChannel()) {
                    //从相册选择形象视频
                    val mediaIntent = Intent(Intent.ACTION_GET_CONTENT)
                    mediaIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                    galleryLauncher.launch(mediaIntent)
                } else {
                    if (rvAdapter.getProcessingItem() != null) {
                        Toast.makeText(this@DallaVoMakeActivity, "有正在排队或生成中的形象，请稍后录制", Toast.LENGTH_SHORT).show()
                        return
                    }
                    //录制形象视频
                    if (UserManage.getUserBean().isNotRemindRecordGuide) {
                        ToastHelper.launchActivity(
                            AppBootstrap.getCurrentActivity(),
                            RecordMeiyanVideoActivity::class.java
                        )
                    } else {
                        PopDallaVoRecordGuide(this@DallaVoMakeActivity).showPopupWindow()
                    }
                }
            }
        }
    }

    /**
     * Posts to the main-looper handler, so the runnable runs on the UI thread whichever thread
     * delivered the answer.
     */
    override fun onAiAnswerResult(
        code: Int,
        result: AiBaiduChatStreamResult?,
        message: String?, extra: String?,
        list: MutableList<AiBaiduChatMessage>?
    ) {
        handler.post(ActivityToastRunnable(
            code, this, result, list))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, including a queued refresh, so
        // processStreamResult cannot run after destroy. The shared player is then stopped,
        // released and cleared.
        handler.removeCallbacksAndMessages(null)
        if (PlayerHolder.player != null) {
            PlayerHolder.player!!.stop()
            PlayerHolder.player!!.release()
            PlayerHolder.player = null
        }
    }

    /**
     * Branches compare the clicked view by reference to the fields and binding views set up in
     * initData.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        // The page closes only when both the character container and the top tab are visible;
        // otherwise the tap just hides the keyboard.
        if (v === imgPageClose) {
            if (viewBinding.containerCharacter.visibility != View.GONE
                && viewBinding.viewTopTab.visibility != View.GONE) {
                finish()
                return
            }
            CommonUtils.hideSoftInput(etInput)
        } else if (v === imgHistory) {
            ActionRecorder.getInstance().record(HomeTab.AI_PERSON.id)
        } else if (v === tvClear) {
            // Clearing is ignored while AI text is still printing.
            if (etInput.printFinished) {
                etInput.setText("")
                tvClear.visibility = View.GONE
            }
        } else if (v === tvClickBorn) {
            eventUtils.report(2, AppSetup.KEY_MAKE_CLICK)
            if (UserManage.isMytiaoshiChannel()) {
                ActionRecorder.getInstance().record(HomeTab.AI_PERSON.id)
                return
            }
            if (!etInput.printFinished) {
                Toast.makeText(this@DallaVoMakeActivity, "请耐心等待AI生成完毕", Toast.LENGTH_SHORT).show()
                return
            }
            if (makeMode == 1) {//自建
                // A size of 1 means only the id -1 entry exists, so there is no character to use.
                if (rvAdapter.items.size == 1) {//没有视频
                    Toast.makeText(this@DallaVoMakeActivity, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT).show()
                    disableMakeButton()
                    return
                }
            } else if (makeMode == 2) {//预制
                if (preCharacter == null) {//没有视频
                    Toast.makeText(this@DallaVoMakeActivity, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT).show()
                    disableMakeButton()
                    return
                }
            }
            //制作我的形象
            eventUtils.report(4, AppSetup.KEY_AI_PERSON)
            //获取选中的项
            val entity = rvAdapter.getSelectedItem()
            if (entity == null && makeMode == 1) {
                Toast.makeText(this@DallaVoMakeActivity, "请选择您生成视频所需的形象", Toast.LENGTH_SHORT).show()
            } else {
                // getOrNull returns null for an out-of-range selectedIndex such as -1, so a
                // missing selection becomes null instead of throwing.
                val preEntity: AiPreCharacterEntity.ResultBean.FigureListBean? =
                    prePersonAdapter.items.getOrNull(prePersonAdapter.selectedIndex)
                val soundEntity: AiPreCharacterEntity.ResultBean.TimbreListBean? =
                    preSoundAdapter.items.getOrNull(preSoundAdapter.selectedIndex)
                if (preEntity == null && makeMode == 2) {
                    //没有选预制人
                    Toast.makeText(this@DallaVoMakeActivity, "请选择您生成视频形象", Toast.LENGTH_SHORT).show()
                } else if (soundEntity == null && makeMode == 2) {
                    Toast.makeText(this@DallaVoMakeActivity, "请选择您生成视频所需的音色", Toast.LENGTH_SHORT).show()
                } else {
                    //提交
                    val context: Context? = WeakReference(this).get()
                    // Submission goes ahead only when consumeOrRoute returns false; when it
                    // returns true, nothing more happens in this handler.
                    if (!AiFuncGuard.consumeOrRoute(HomeTab.AI_PERSON.id)) {
                        if (UserManage.shouldShowVipEntry()) {
                            val delegate = ActionRecorder.getInstance().handler
                            val intent = Intent()
                            (delegate as IApplication).startLogin(this@DallaVoMakeActivity, intent)
                        } else {
                            // Whitespace is removed before the text check, and the stripped text
                            // is what SubmitTaskListener receives. The entity may be null in mode
                            // 2, and the preset figure and voice may be null in mode 1.
                            val inputText = UserManage.removeWhitespace(etInput.text.toString())
                            val sTListener = SubmitTaskListener(
                                this@DallaVoMakeActivity, entity, inputText, preEntity, soundEntity)
                            AliOssWarnCheckPresenter.checkTextWithCode(CreationSourceType.DallaVoPrompt.id, sTListener, inputText)
                        }
                    }
                }
            }
        } else if (v === viewDisableClick) {
            if (rvAdapter.getProcessingItem() != null) {
                Toast.makeText(this@DallaVoMakeActivity, "请等待形象生成完成", Toast.LENGTH_SHORT).show()
                return
            }
            //没有形象的时候
            val inputText = etInput.text.toString()
            if (rvAdapter.items.size == 1 && inputText.isEmpty()) {
                Toast.makeText(
                    this@DallaVoMakeActivity,
                    "请创建形象并输入文字后，再制作口播视频",Toast.LENGTH_SHORT).show()
                return
            }
            if (makeMode == 1) {//自建
                if (rvAdapter.getSelectedItem() == null) {//没有视频
                    Toast.makeText(this@DallaVoMakeActivity, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT).show()
                    return
                }
                // Flags the case where the list has the id -1 entry plus exactly one character,
                // and that character failed as illegal.
                val hasError = rvAdapter.items.size == 2 && rvAdapter.items.get(1).getIsFailedAndIllegal()
                if (rvAdapter.availableCount < 1 || hasError) {
                    Toast.makeText(this@DallaVoMakeActivity, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // Length is counted after removing whitespace. For example, 25 characters with 6
            // spaces count as 19 and give the too-short toast. Lengths from 20 to 500 give no
            // toast.
            val length = UserManage.removeWhitespace(inputText).length
            if (length < 20) {
                Toast.makeText(
                    this@DallaVoMakeActivity,
                    "为了保证生成效果，请输入至少20字",Toast.LENGTH_SHORT).show()
            } else if (length > 500) {
                Toast.makeText(
                    this@DallaVoMakeActivity,
                    "您输入的文字已超过限制", Toast.LENGTH_SHORT).show()
            }
        } else if (v === tvManageHistory) {
            // Toggles manage mode: the label becomes 取消 and the adapter refreshes its rows for the
            // manage state.
            if (rvAdapter.isManageMode) {
                //当前为取消状态点击取消
                exitManageMode()
                return
            }
            tvManageHistory.text = "取消"
            rvAdapter.isManageMode = true
            rvAdapter.refresh()

            viewBinding.imgManageHistory.visibility = View.GONE
            viewBinding.viewBottomHolder.visibility = View.GONE
            // 底部区域高度由0展开到全部内容高度
            animateHeight(viewBinding.containerBottom, 0, viewBinding.containerBottom.measuredHeight)
        } else if (v === viewBinding.tvAiCreatea) {
            //启动制作 相机 和 相册
            popDialog = AiDialog(this@DallaVoMakeActivity)
            popDialog?.let {
                it.onFuncSelectListener = FuncSelectListenerImpl(18, this)
                it.setOnDismissListener(DialogDismissListener(this))//消失监听
            }
            popDialog?.show()
        } else if (v === viewBinding.tvAddFigureImage) {
            //准备视频界面 录制
            startActivity(Intent(this@DallaVoMakeActivity, RecordMeiyanVideoActivity::class.java))
        } else if (v === viewBinding.tvRecordPortrayal) {
            // Switching to self-built mode restyles both tabs and hides the preset panel, then
            // picks the empty or filled layout from the list built in initView.
            makeMode = 1
            viewBinding.tvRecordPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
            viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(com.prilabex.baselib.R.color.color_trans_0)
            viewBinding.tvRecordPortrayal.setTextColor(ContextCompat.getColor(this, com.prilabex.baselib.R.color.color_F6F6F6))
            viewBinding.tvPrefabricatedPortrayal.setTextColor(ContextCompat.getColor(this, com.prilabex.baselib.R.color.color_gray_999999))
            viewBinding.clPrefabricated.visibility = View.GONE
            // Both sizes count as empty, so the points badge is hidden; the filled layout
            // recomputes points from the current selection.
            if (placeholderEntities?.size == 0 || placeholderEntities?.size == 1) {
                viewBinding.llNoOneselfVideo.visibility = View.VISIBLE//btn
                viewBinding.clOneselfVideo.visibility = View.GONE
                viewBinding.aiPoints.visibility = View.GONE//点数积分
                viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)

            } else {
                viewBinding.llNoOneselfVideo.visibility = View.GONE
                viewBinding.clOneselfVideo.visibility = View.VISIBLE
                viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)

                updatePoints(rvAdapter.getSelectedItem())
            }
            // Leaving the preset tab pauses the shared player and stops any voice preview.
            if (PlayerHolder.player != null) {
                if (PlayerHolder.player?.isPlaying == true) {
                    PlayerHolder.player?.pause()
                }
            }
            preSoundAdapter.stopPlay()

            val inputText = etInput.text.toString()
            val entity = rvAdapter.getSelectedItem()
            // Enabled only with text of 21 to 499 characters and a selected character.
            if (inputText.length > 20 && inputText.length < 500 && entity != null) {
                enableMakeButton()
            } else {
                disableMakeButton()
            }
        } else if (v === viewBinding.tvPrefabricatedPortrayal) {
            eventUtils.report(2, AppSetup.KEY_AI_PERSON)

            makeMode = 2
            viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
            viewBinding.tvRecordPortrayal.setBackgroundResource(com.prilabex.baselib.R.color.color_trans_0)
            viewBinding.tvPrefabricatedPortrayal.setTextColor(ContextCompat.getColor(this, com.prilabex.baselib.R.color.color_F6F6F6))
            viewBinding.tvRecordPortrayal.setTextColor(ContextCompat.getColor(this, com.prilabex.baselib.R.color.color_gray_999999))
            viewBinding.clPrefabricated.visibility = View.VISIBLE
            // Without preset data the no-network view with its retry button is shown. With data,
            // the badge shows generateAiHumanPoints only when points are enabled.
            if (preCharacter == null) {
                viewBinding.rlNoNetwork.visibility = View.VISIBLE
                viewBinding.aiPoints.visibility = View.GONE//点数积分

            } else {
                if (UserManage.isPointsEnabled()) {
                    viewBinding.aiPoints.visibility = View.VISIBLE//点数积分
                    viewBinding.aiPoints.setPointsCount(UserManage.getUserBean().generateAiHumanPoints)
                }
            }
            viewBinding.llNoOneselfVideo.visibility = View.GONE//btn
            viewBinding.clOneselfVideo.visibility = View.GONE

            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)

            val inputText = etInput.text.toString()
            // Enabled only with text of 21 to 499 characters and loaded preset data.
            if (inputText.length > 20 && inputText.length < 500 && preCharacter != null) {
                enableMakeButton()
            } else {
                disableMakeButton()
            }
        } else if (v === viewBinding.tvRetry) {
            //重新获取预制人数据
            showLoading()
            dallaVoDataViewModel.getPreCharacterList()
        }
    }

    /**
     * Saved right away so isHadDallaVoCharacter persists. It is the counterpart of
     * hideHistoryManage.
     */
    fun showHistoryManage() {
        tvManageHistory.visibility = View.VISIBLE

        viewBinding.imgManageHistory.visibility = View.VISIBLE

        UserManage.getUserBean().isHadDallaVoCharacter = true
        UserManage.saveUserBean()
    }

    /**
     * Reverses manage mode: restores the 管理 label and the hidden views, and refreshes the adapter
     * rows.
     */
    fun exitManageMode() {
        tvManageHistory.text = "管理"
        rvAdapter.isManageMode = false
        rvAdapter.refresh()
        viewBinding.imgManageHistory.visibility = View.VISIBLE
        viewBinding.viewBottomHolder.visibility = View.VISIBLE
        // 底部区域高度由全部内容高度收起到0
        val contentHeight = viewBinding.containerBottom.measuredHeight
        animateHeight(viewBinding.containerBottom, contentHeight, 0)
    }

    /** Animates view's height from one value to another in 300 ms. */
    fun animateHeight(view: View, from: Int, to: Int) {
        // The default interpolator eases in and out, so from 0 to 600 the height is 300 at 150 ms.
        // Each frame writes layoutParams.height and requests a layout.
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 300
        animator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.start()
    }

    /**
     * The system prompt is chosen by the input box: incantation 57 when the trimmed text is empty,
     * 58 otherwise. Either incantation must have a systemContent, because the !! throws on null.
     */
    fun getSystemContent(): String {
        // The trim removes every character up to and including a space, so control characters
        // count as blank too.
        val input = etInput.text.toString().trim { it <= ' ' }
        var character: String
        if (TextUtils.isEmpty(input)) {
            val p = UserManage.getIncantation(57)
            character = p.systemContent!!
        } else {
            val p = UserManage.getIncantation(58)
            character = p.systemContent!!
        }
        return character
    }

    /**
     * A null entity hides the badge. Otherwise the count is set even if points are disabled and
     * the badge stays hidden.
     */
    fun updatePoints(entity: DallaVoCharacterEntity?) {
        if (entity == null) {
            viewBinding.aiPoints.visibility = View.GONE
            return
        }

        // Visibility is only ever turned on here, never off, so a badge that was already visible
        // stays visible.
        if (UserManage.isPointsEnabled()) {
            viewBinding.aiPoints.visibility = View.VISIBLE
        }
        // Used characters cost generateAiHumanPoints, and characters not yet used cost
        // generateNewAiHumanPoints.
        val isUsed = entity.getIsUsed()
        var generateNum = UserManage.getUserBean().generateNewAiHumanPoints
        if (isUsed) {
            generateNum = UserManage.getUserBean().generateAiHumanPoints
        }
        viewBinding.aiPoints.setPointsCount(generateNum)
    }

    /**
     * A new popup is made on each call and replaces popPreview. Its listener is a MultiCallback
     * holding the entity being shown.
     */
    fun showVideoPreview(entity: DallaVoCharacterEntity) {
        popPreview = PopCornerVideoPreview(this@DallaVoMakeActivity)
        popPreview!!.setVideo(entity.pic_url, entity.sourceUrl)
        popPreview?.let {
            it.listener = MultiCallback(this, 5, entity)
            it.showPopupWindow()
        }

    }

    /**
     * paused marks that the page went to the background, so onResume knows to reload the list.
     */
    override fun onPause() {
        super.onPause()
        //标志界面不可见
        paused = true
        if (PlayerHolder.player != null && PlayerHolder.player?.isPlaying == true) {
            PlayerHolder.player?.pause()
        }
        // preSoundAdapter is never created in the Mytiaoshi channel, so it is checked before use.
        if (::preSoundAdapter.isInitialized) {
            preSoundAdapter.stopPlay()
        }
    }

    /**
     * The first onResume after creation finds paused false and skips the reload; later ones
     * refresh the character list once and clear the flag.
     */
    override fun onResume() {
        super.onResume()
        // The view model is also missing in the Mytiaoshi channel, hence the isInitialized check.
        if (paused) {
            //重新加载界面信息
            if (::dallaVoDataViewModel.isInitialized) {
                dallaVoDataViewModel.getCharacterList()
            }
            paused = false
        }
    }

    /**
     * Reached through refreshMessage. It either asks the model to continue a cut-off answer, or
     * checks whether printing has finished, re-sending itself every 1000 ms until it has.
     */
    fun processStreamResult() {
        streamResult ?: return
        chatMessages ?: return
        if (etInput.needContinue) {
            // A continuation is sent only for a truncated answer whose finish_reason is length;
            // any other truncation just clears needContinue.
            if (streamResult!!.is_truncated) {
                //说明true 需要要用户"继续"
                if (streamResult!!.finish_reason == "length") {//AI因字数限制而截断
                    // For example, [user prompt] becomes [user, assistant, user 继续] with size 3.
                    // On the next cut-off the last message is 继续, so index 1 is overwritten and
                    // the size stays 3.
                    val cMs = chatMessages!!
                    // If the last message is already the user's "继续", the assistant turn before it
                    // is overwritten with the current input text. Otherwise the current text is appended as an
                    // assistant turn, followed by a new "继续" user turn, so the list grows by two.
                    if (cMs[cMs.size - 1].content == "继续") {
                        //最后的指示为"继续",直接更新其前一条AI回复
                        chatMessages!![chatMessages!!.size - 2].content = etInput.text.toString()
                    } else {
                        //最后一条指示对应的是主动输入的，需要生成新的指示
                        val aiMessage = AiBaiduChatMessage()
                        aiMessage.role = ChatRole.Assistant.role
                        aiMessage.content = etInput.text.toString()
                        val userMessage = AiBaiduChatMessage()
                        userMessage.role = ChatRole.User.role
                        userMessage.content = "继续"
                        chatMessages!!.add(aiMessage)
                        chatMessages!!.add(userMessage)
                    }
                    val systemPrompt = getSystemContent()
                    AiChatManager.getInstance().sendMessage(systemPrompt, chatMessages)
                }
                // needContinue is cleared only for truncated results; if the answer was not
                // truncated, the flag stays set and the next call enters this branch again.
                etInput.needContinue = false
            }
        } else {
            //生成结束
            if (etInput.printFinished) {
                // The flag is only ever raised here, never lowered, so a clear already requested
                // by the result is kept.
                if (AiChatManager.getInstance().containsSensitiveWord(etInput.text.toString())) {
                    if (!streamResult!!.need_clear_history) {
                        //包含敏感词汇,如果不包含的则不改变
                        streamResult!!.need_clear_history = true
                    }
                }
                if (streamResult!!.need_clear_history) {//需要清空会话
                    handler.post(ClearInputRunnable(this, 0))
                    etInput.resetPrinter()
                } else {
                    //更新输入
                    handler.post(ViewStateRunnable(this, true, 3))
                    etInput.resetPrinter()
                }
            } else {
                //生成中，1秒后再检查
                handler.post(ViewStateRunnable(this, false, 3))
                handler.removeMessages(refreshMessage)
                handler.sendEmptyMessageDelayed(refreshMessage, 1000)
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    override fun releaseResources() {
        // Detaches the watcher added during setup and drops the reference.
        etInput.removeTextChangedListener(textWatcher)
        textWatcher = null
    }
}
