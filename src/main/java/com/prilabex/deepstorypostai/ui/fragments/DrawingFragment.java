/*
 * Runs the AI drawing screen. It shows a history list of prompt and picture records kept in the
 * local greenDAO table, an input panel with style, size and picked-picture controls, and a
 * two-column example grid. A send goes through generate, which checks the network, a function
 * guard, login, any generation still running and an empty prompt. It then inserts a loading record
 * and asks AiDrawPresenter to draw. Presenter and UserManage results are passed to runnables on
 * the UI thread, and those runnables redraw rows. initListener creates the handler, view model,
 * adapters and scenes that the other methods use, so it must run before them. The history rows are
 * the same entity objects that retryBorn, markCurrentFailed and deleteRecord change and save.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.Gravity;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.PictureResultCallback;
import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.DrawingBinding;
import app.callbacks.CommonHelpers;
import app.camera.FuncSelectListener;
import app.camera.TaskRunner;
import chat.ChatDeleteBase;
import app.drawing.callback.DrawTaskResultRunnable;
import app.drm.DrmUtils;
import app.ui.dialog.ActionClickListener;
import app.ui.dispatch.UiUpdateTask;
import app.user.JsonParser;
import views.ViewFinder;
import sytevo.HomeTab;
import sytevo.ResultCode;
import sytevo.VideoFunctionTab;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.MessageTemplateApplyEvent;
import com.prilabex.baselib.entities.PictureAbTestTopExampleBean;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.entities.PreImgGroupEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopHistoryOnContextTool;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.pop.PopPictureDetails;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.presenters.RandomInsCallback;
import com.prilabex.baselib.presenters.TopExampleTypeCallback;
import com.prilabex.baselib.ui.ResultRunnable;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxClipCornerImageView;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.adapters.PictureAdapter;
import com.prilabex.deepstorypostai.adapters.PictureResultAdapter;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.MellaZoDetailActivity;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.ui.ResponseHandler;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.viewmodel.ImageAuditCallback;
import com.prilabex.deepstorypostai.viewmodel.ResultViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleConfigWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleSelectWidget;
import com.prilabex.deepstorypostai.widgets.GuideView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

public class DrawingFragment extends BaseBindFragment<BasePresenter>
    implements Contact.PicBornSinglePicCallBack,
        Contact.AiVideoScriptDataView,
        BaseViewHolder.OnItemViewClickListener,
        BaseViewHolder.OnItemViewLongClickListener,
        BaseViewHolder.OnItemDataListener<MellaZoDbDataEntity>,
        BaseViewHolder.OnItemClickListener,
        Contact.DrawingProductionView,
        PictureResultCallback {

  /**
   * Views of the inflated layout, set once by createView; every other method reads it, so none of
   * them may run before createView has returned.
   */
  public DrawingBinding binding;

  /**
   * Adapter over the stored records in table order; row 0 holds the top-example types
   * (onTopExampleType redraws only it) and multi-select and long-press skip it.
   */
  public PictureAdapter historyAdapter;
  /**
   * Adapter of the example grid; showExamplePanel reloads the examples when it holds no items.
   */
  public PictureResultAdapter exampleAdapter;

  /**
   * The same presenter that createPresenter returns, kept with its own type for the drawing calls.
   */
  public AiDrawPresenter drawPresenter;

  /**
   * The current time in milliseconds as text; a new one is made each time a generation starts and
   * is copied into that new record's talkId.
   */
  public String talkId;

  /**
   * Last delete confirmation popup made by showDeleteRemind.
   */
  public PopDeleteRemind deleteRemind;
  public PopHistoryTools historyTools;
  /**
   * Event reporter; it is null until initListener runs, and onClick reports through it.
   */
  public AppSetup appSetup;
  /** Read, and not used further, by InspirationObserver's drawing branch (like the other pages' DEFAULT_FLAG). */
  public static final int defaultIndex = 0;
  /** Read, and not used further, by pop.DispatchRunnable's random-inspiration branch. */
  public static final int defaultFlag = 0;
  /** The history list, asked whether a picture is still being made (the name the example click reads). */
  public PictureAdapter generateState;
  /** The history list and the view model under the names the response and task dispatchers read. */
  public PictureAdapter previewAdapter;
  public ResultViewModel resultViewModel;

  /**
   * When true, generate and the random-inspiration button return at once without doing anything.
   */
  public boolean isLocked;
  /**
   * Handler on the main looper, created in initListener; it is used for the delayed panel switch
   * and the delayed channel task.
   */
  public Handler handler;

  /**
   * The row most recently passed to retryBorn, until a fresh generation starts; markCurrentFailed
   * marks this row failed when the network popup appears.
   */
  public MellaZoDbDataEntity retryEntity;

  /**
   * The three transition scenes under sceneRoot, one per panel, built at the end of initListener;
   * showEditPanel and hideEditPanel need them, so neither may run before that.
   */
  public Scene selectScene;
  public Scene configScene;
  public Scene pictureScene;

  /**
   * Local path or http address of the picked source picture; an empty string means text-to-picture
   * mode, which changes the panels, the hints and the path that generate takes.
   */
  public String pickedPicPath = "";

  /**
   * Made on the first showEditPanel and reused later; hideEditPanel removes it, so the back key
   * stops closing the panel once the panel is collapsed.
   */
  public OnBackPressedCallback backPressedCallback;
  /**
   * Kept so that showEditPanel can replay the current style, which resets the prompt hint and the
   * cost.
   */
  public StyleSelectListener configDismissListener;
  /** The last focus request from ResultViewModel.focusData: 1 focuses the prompt; 0 once it loses focus. */
  public int focusState;

  /**
   * The same instance as resultViewModel; generate sends the image audit result to it.
   */
  public ResultViewModel viewModel;

  /**
   * Set by handleResult. While it is null, getSameId3 returns 0, isChoicePicRemote returns false
   * and showEditPanel posts the upload guide.
   */
  public AiGamePlayDetailEntity gamePlayDetail;

  /**
   * Points that one draw costs, shown to VIP users; 0 means no cost has been chosen yet, and
   * onResume and updatePoints then put a default in its place.
   */
  public int points;

  /**
   * Upload guide; hideEditPanel hides it while it is showing and records in the user bean that the
   * guide was seen.
   */
  public GuideView guideView;
  /** The guide the drawing screen was opened with (1: the picture upload guide). */
  public int guideState;

  public int scrollDY;
  public PopHistoryOnContextTool contextTool;
  /**
   * Examples whose descriptions picBornImgLoadFinish compares with the finished prompt.
   */
  public List<PictureExampleResultBean> exampleResults = new ArrayList<>();
  /**
   * Made once by showNetworkRemind and reused on later network errors.
   */
  public PopNetworkRemind networkRemind;

  /**
   * Detail popup of the picture-to-picture row tapped last.
   */
  public PopPictureDetails pictureDetails;

  @Override
  public final void onItemViewClick(BaseViewHolder baseViewHolder, View view, Object obj, int i) {
    MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) obj;
    int viewType = historyAdapter.getItemViewType(i);
    if (binding.inputContainer.getVisibility() == View.GONE) {
      // Row 0 can never be checked.
      if (i != 0) {
        boolean isPicBornLoading = mellaZoDbDataEntity.getIsPicBornLoading();
        AiDrawingActivity aiDrawingActivity = (AiDrawingActivity) fragmentActivity;
        // A picture row (view type 2) that is still loading cannot be checked; a toast says it is
        // still being made.
        if (isPicBornLoading && viewType == 2) {
          Toast.makeText(fragmentActivity, "图片还在生成中。", Toast.LENGTH_SHORT).show();
        } else {
          mellaZoDbDataEntity.setIsCheckChose(!mellaZoDbDataEntity.getIsCheckChose());
          historyAdapter.notifyItemChanged(i);
          // The delete button and page type follow the check count. None checked gives page type 2
          // with the first background. All rows but row 0 checked gives page type 3. Example: with
          // 5 items, 4 checked gives type 3 and 2 checked gives type 2.
          if (historyAdapter.getCheckedEntities().size() == 0) {
            binding.deleteSelectedButton.setBackgroundResource(2131231580);
            aiDrawingActivity.setDrawPageType(2, true);
          } else if (historyAdapter.getCheckedEntities().size() == historyAdapter.items.size() - 1) {
            binding.deleteSelectedButton.setBackgroundResource(2131231581);
            aiDrawingActivity.setDrawPageType(3, true);
          } else {
            binding.deleteSelectedButton.setBackgroundResource(2131231581);
            aiDrawingActivity.setDrawPageType(2, true);
          }
        }
      }
    } else if (viewType == 2) {
      AiBoxClipCornerImageView picView = (AiBoxClipCornerImageView) baseViewHolder.getView(2131362716);
      ImageView retryView = (ImageView) baseViewHolder.getView(2131362040);
      ImageView deleteView = (ImageView) baseViewHolder.getView(2131362028);
      if (view == retryView) {
        // A tap on retry passes true, so a new draw request is always sent instead of polling the
        // old task.
        retryBorn(mellaZoDbDataEntity, true);
        fragmentActivity.runOnUiThread(() -> historyAdapter.notifyItemChanged(i));
      } else if (view == deleteView) {
        deleteRecord(mellaZoDbDataEntity._id);
      } else if (view == picView) {
        CommonUtils.hideSoftInput(binding.promptEdit);
        List list = new ArrayList<>();
        // The detail screen is given the tapped record's id and the id of the last row, so it
        // knows where the history ends.
        BaseRecyclerAdapter adapter = historyAdapter;
        MellaZoDbDataEntity lastEntity =
            (MellaZoDbDataEntity) (adapter != null ? adapter.items : list).get(adapter.getItemCount() - 1);
        Activity activity = AppBootstrap.getCurrentActivity();
        long bornPicId = mellaZoDbDataEntity._id;
        long lastBornPicId = lastEntity._id;
        Intent intent = new Intent(activity, MellaZoDetailActivity.class);
        intent.putExtra("KEY_BORN_PIC_ID", bornPicId);
        intent.putExtra("KEY_LAST_BORN_PIC_ID", lastBornPicId);
        activity.startActivity(intent);
      }
    } else if (viewType == 4) {
      // A picture-to-picture row opens its picture in a detail popup, unless the picture was
      // flagged illegal.
      if (view == (RelativeLayout) baseViewHolder.getView(2131363569) && !mellaZoDbDataEntity.isPicIllegal) {
        String picFilePath = mellaZoDbDataEntity.picFilePath;
        PopPictureDetails details = new PopPictureDetails(fragmentActivity);
        pictureDetails = details;
        details.ratio = picFilePath;
        PopupDismissListener2 detailsListener = new PopupDismissListener2(this);
        details.setOnDismissListener(detailsListener);
        pictureDetails.showPopupWindow();
      }
    } else if (viewType == 0 && view == (TextView) baseViewHolder.getView(2131364144)) {
      // A tap on the header's text acts as a tap on the random-inspiration button, so it passes
      // through the same checks, and it is logged with the chat tag.
      binding.randomInspirationButton.performClick();
      UserManage.logEvent(fragmentActivity, "click_random_inspiration", "&tag=chat");
    }
  }

  @Override
  public final void onPictureResult(LocalPictureVideoResult localPictureVideoResult, String str) {
    if (TextUtils.isEmpty(localPictureVideoResult.filePath)) {
      return;
    }
    // The picked picture is shown on the UI thread.
    fragmentActivity.runOnUiThread(() -> setPickedPicture(localPictureVideoResult.filePath));
  }

  @Override
  public final BasePresenter createPresenter() {
    drawPresenter = new AiDrawPresenter(this);
    return drawPresenter;
  }

  @Override
  public final View createView(LayoutInflater inflater, ViewGroup container) {
    View inflate = inflater.inflate(2131558648, container, false);
    int i = 2131361914;
    AiBoxPicStyleConfigWidget picStyleConfigWidget =
        (AiBoxPicStyleConfigWidget) ViewFinder.findChildViewById(2131361914, inflate);
    if (picStyleConfigWidget != null) {
      i = 2131361915;
      AiBoxPicStyleSelectWidget picStyleDirWidget =
          (AiBoxPicStyleSelectWidget) ViewFinder.findChildViewById(2131361915, inflate);
      if (picStyleDirWidget != null) {
        i = 2131361916;
        AiBoxPointsView pointView = (AiBoxPointsView) ViewFinder.findChildViewById(2131361916, inflate);
        if (pointView != null) {
          i = 2131362039;
          ImageView ivAddCutPic = (ImageView) ViewFinder.findChildViewById(2131362039, inflate);
          if (ivAddCutPic != null) {
            i = 2131362041;
            View interactView =
                ViewFinder.findChildViewById(2131362041, inflate);
            if (interactView != null) {
              i = 2131362172;
              CheckBox cbOnlyThisConversation =
                  (CheckBox) ViewFinder.findChildViewById(2131362172, inflate);
              if (cbOnlyThisConversation != null) {
                i = 2131362229;
                ConstraintLayout consBox = (ConstraintLayout) ViewFinder.findChildViewById(2131362229, inflate);
                if (consBox != null) {
                  i = 2131362231;
                  if ((ConstraintLayout) ViewFinder.findChildViewById(2131362231, inflate) != null) {
                    i = 2131362251;
                    ConstraintLayout consPicConfig =
                        (ConstraintLayout) ViewFinder.findChildViewById(2131362251, inflate);
                    if (consPicConfig != null) {
                      i = 2131362335;
                      LinearLayout linActionInfo =
                          (LinearLayout) ViewFinder.findChildViewById(2131362335, inflate);
                      if (linActionInfo != null) {
                        i = 2131362494;
                        EditText promptEdit = (EditText) ViewFinder.findChildViewById(2131362494, inflate);
                        if (promptEdit != null) {
                          i = 2131362702;
                          ImageView tvBack = (ImageView) ViewFinder.findChildViewById(2131362702, inflate);
                          if (tvBack != null) {
                            i = 2131362932;
                            ImageView tvCenter = (ImageView) ViewFinder.findChildViewById(2131362932, inflate);
                            if (tvCenter != null) {
                              i = 2131362952;
                              ImageView tvDel = (ImageView) ViewFinder.findChildViewById(2131362952, inflate);
                              if (tvDel != null) {
                                i = 2131362957;
                                ImageView tvHistory = (ImageView) ViewFinder.findChildViewById(2131362957, inflate);
                                if (tvHistory != null) {
                                  i = 2131363119;
                                  LinearLayout tvHistoryAll =
                                      (LinearLayout) ViewFinder.findChildViewById(2131363119, inflate);
                                  if (tvHistoryAll != null) {
                                    i = 2131363565;
                                    LinearLayout tvHistoryDel =
                                        (LinearLayout) ViewFinder.findChildViewById(2131363565, inflate);
                                    if (tvHistoryDel != null) {
                                      i = 2131363584;
                                      RelativeLayout tvHistoryDelLay =
                                          (RelativeLayout) ViewFinder.findChildViewById(2131363584, inflate);
                                      if (tvHistoryDelLay != null) {
                                        i = 2131363621;
                                        RecyclerView tvHistoryList =
                                            (RecyclerView) ViewFinder.findChildViewById(2131363621, inflate);
                                        if (tvHistoryList != null) {
                                          i = 2131363641;
                                          RecyclerView tvHistoryList1 =
                                              (RecyclerView) ViewFinder.findChildViewById(2131363641, inflate);
                                          if (tvHistoryList1 != null) {
                                            i = 2131364124;
                                            TextView tvInspirationBad =
                                                (TextView) ViewFinder.findChildViewById(2131364124, inflate);
                                            if (tvInspirationBad != null) {
                                              i = 2131364455;
                                              if ((TextView) ViewFinder.findChildViewById(2131364455, inflate)
                                                  != null) {
                                                i = 2131364456;
                                                if ((TextView) ViewFinder.findChildViewById(2131364456, inflate)
                                                    != null) {
                                                  i = 2131364778;
                                                  View vGuideLine =
                                                      ViewFinder.findChildViewById(2131364778, inflate);
                                                  if (vGuideLine != null) {
                                                    i = 2131364783;
                                                    View vStatusBar =
                                                        ViewFinder.findChildViewById(2131364783, inflate);
                                                    if (vStatusBar != null) {
                                                      RelativeLayout root = (RelativeLayout) inflate;
                                                      // The arguments must stay in the order of the
                                                      // DrawingBinding constructor, because several of
                                                      // them have the same type.
                                                      binding = new DrawingBinding(root,
                                                          picStyleConfigWidget, picStyleDirWidget,
                                                          pointView, ivAddCutPic, interactView,
                                                          cbOnlyThisConversation, consBox,
                                                          consPicConfig, linActionInfo, promptEdit,
                                                          tvBack, tvCenter, tvDel, tvHistory,
                                                          tvHistoryAll, tvHistoryDel, tvHistoryDelLay,
                                                          tvHistoryList, tvHistoryList1,
                                                          tvInspirationBad, vGuideLine, vStatusBar);
                                                      return root;
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = inflate.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void initData() {}

  @Override
  public final void initView() {
    PictureAdapter adapter = historyAdapter;
    if (adapter != null) {
      List data = adapter.items;
      if (!data.isEmpty()) {
        int i = 0;
        while (true) {
          if (i >= data.size()) {
            // -1 means no row matched, and the check below then skips the redraw.
            i = -1;
            break;
          }
          MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) data.get(i);
          if (mellaZoDbDataEntity.getIsPicBornLoading() &&
              mellaZoDbDataEntity.dataType == 2 &&
              !mellaZoDbDataEntity.isPicIllegal &&
              mellaZoDbDataEntity.picPikPrompt != null) {
            mellaZoDbDataEntity.setFailed();
            data.set(i, mellaZoDbDataEntity);
            retryBorn(mellaZoDbDataEntity, false);
            break;
          }
          i++;
        }
        if (i > -1) {
          historyAdapter.notifyItemChanged(i);
        }
      }
    }
  }

  @Override
  public final void initListener() {
    handler = new Handler(Looper.getMainLooper());
    EventBus.getDefault().register(this);
    // Makes this fragment the receiver of single-picture results; onResume and onHiddenChanged set
    // it again, because another screen may have taken it.
    UserManage.picBornSinglePicCallback = this;
    ResultViewModel resultViewModel =
        new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(ResultViewModel.class);
    this.viewModel = resultViewModel;
    this.resultViewModel = resultViewModel;
    // focusData and stateData are observed with the activity as owner and stay registered until
    // the activity is destroyed; the other two follow this fragment's lifecycle.
    resultViewModel.focusData.observe(fragmentActivity, new FocusObserver(this));
    this.viewModel.stateData.observe(fragmentActivity, guideType -> guideState = guideType);
    this.viewModel.inspirationData.observe(this, new InspirationObserver(this, 0));
    this.viewModel.responseData.observe(this, new ResponseHandler(1, this));
    this.appSetup = AppSetup.getInstance();
    List<MellaZoDbDataEntity> list = DbMigrationHelper.getMellaZoDbDataEntityDao().loadAll();
    // An empty table gets one record of data type 0, saved and added to the list so that row 0
    // always exists.
    if (list.isEmpty()) {
      MellaZoDbDataEntity mellaZoDbDataEntity = new MellaZoDbDataEntity();
      mellaZoDbDataEntity.dataType = 0;
      DbMigrationHelper.getMellaZoDbDataEntityDao().insertOrReplace(mellaZoDbDataEntity);
      list.add(mellaZoDbDataEntity);
    }
    binding.contextToggle.setOnClickListener(this);
    binding.historyList.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
    PictureAdapter pictureAdapter = new PictureAdapter(fragmentActivity);
    historyAdapter = pictureAdapter;
    // All three fields point to one adapter, so code that reads any of them sees the same rows.
    generateState = pictureAdapter;
    previewAdapter = pictureAdapter;
    binding.historyList.setAdapter(pictureAdapter);
    historyAdapter.replaceItems(list);
    // No item animator, so the frequent notifyItemChanged calls redraw a row without an animation.
    binding.historyList.setItemAnimator(null);
    binding.sendButton.setOnClickListener(this);
    binding.randomInspirationButton.setOnClickListener(this);
    binding.addPictureButton.setOnClickListener(this);
    binding.removePictureButton.setOnClickListener(this);
    binding.keyboardMask.setOnClickListener(new ActionClickListener(5, this));
    PictureAdapter adapter = historyAdapter;
    adapter.itemClickListener = this;
    adapter.itemViewClickListener = this;
    adapter.itemViewLongClickListener = this;
    adapter.itemDataListener = this;
    adapter.listener = new PictureLikeListener(this);
    binding.deleteSelectedButton.setOnClickListener(this);
    binding.promptEdit.addTextChangedListener(new EmptyTextWatcher());
    binding.promptEdit.setOnFocusChangeListener(new FocusChangeListener(this));
    // Starts the list at its last row, the newest record.
    binding.historyList.scrollToPosition(historyAdapter.getItemCount() - 1);
    // Two columns, laid out vertically (1 is StaggeredGridLayoutManager.VERTICAL).
    binding.exampleList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
    PictureResultAdapter pictureResultAdapter = new PictureResultAdapter(fragmentActivity);
    exampleAdapter = pictureResultAdapter;
    binding.exampleList.setAdapter(pictureResultAdapter);
    exampleAdapter.callback = new ExampleClickCallback(this);
    drawPresenter.loadPreWords();
    AiDrawPresenter presenter = drawPresenter;
    String str;
    // Users with gender 1 request the example type "2" and all others request "1".
    if (UserManage.getUserBean().gender == 1) {
      str = "2";
    } else {
      str = "1";
    }
    presenter.subscribe(DataService.getInstance().getPictureTopPreTypeResult(str),
        new TopExampleTypeCallback(presenter, presenter.view));
    binding.promptEdit.setHint(2131952180);
    binding.picStyleSelectWidget.setOnStyleSizeSelectListener(
        new FuncSelectListener(15, this));
    StyleSelectListener dismissListener = new StyleSelectListener(this);
    this.configDismissListener = dismissListener;
    binding.picStyleConfigWidget.setOnConfigViewDismissListener(
        dismissListener);
    RelativeLayout c = binding.rootLayout;
    // Expands the edit panel while the soft keyboard takes more than a fifth of the screen.
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      public boolean keyboardShown;
      public Rect visibleRect;

      @Override
      public final void onGlobalLayout() {
        if (visibleRect == null) {
          visibleRect = new Rect();
        }
        c.getWindowVisibleDisplayFrame(visibleRect);
        int i = DrawingFragment.this.getResources().getDisplayMetrics().heightPixels;
        int i2 = i - visibleRect.bottom;
        DrawingFragment.this.binding.inputPanel.getLayoutParams();
        if (i2 > i * 0.2) {
          // The panel opens only on the first layout with the keyboard up, and only while the
          // config widget is not already showing.
          if (DrawingFragment.this.binding.picStyleConfigWidget.getVisibility() == View.GONE && !keyboardShown) {
            DrawingFragment.this.showEditPanel();
          }
          DrawingFragment.this.binding.keyboardMask.setVisibility(View.VISIBLE);
          keyboardShown = true;
        } else {
          if (keyboardShown) {
            DrawingFragment.this.hideEditPanel();
          }
          keyboardShown = false;
          DrawingFragment.this.binding.keyboardMask.setVisibility(View.GONE);
        }
      }
    };
    c.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    // Each scene wraps a view that already exists, so TransitionManager.go only fades between the
    // three panels.
    Scene scene = new Scene(binding.sceneRoot, (View) binding.picStyleSelectWidget);
    selectScene = scene;
    Scene scene2 = new Scene(binding.sceneRoot, (View) binding.picStyleConfigWidget);
    configScene = scene2;
    Scene scene3 = new Scene(binding.sceneRoot, (View) binding.pickedPicLayout);
    pictureScene = scene3;
    UserManage.isVip();
  }

  public final void startPicToPic(String str) {
    // Starts a picture-to-picture draw. str is sent as the record's picBase64: an http address
    // from handleResult, or the picked path from generate. Nothing happens if str or pickedPicPath
    // is empty.
    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(pickedPicPath)) {
      String trim = binding.promptEdit.getText().toString().trim();
      // The user's reborn counter is reset and saved before each new request.
      UserManage.getUserBean().mellaZoRebornCount = 0;
      UserManage.saveUserBean();
      showLoading();
      hideKeyboard();
      talkId = String.valueOf(System.currentTimeMillis());
      MellaZoDbDataEntity mellaZoDbDataEntity = new MellaZoDbDataEntity();
      mellaZoDbDataEntity.talkId = talkId;
      mellaZoDbDataEntity.dataType = 4;
      mellaZoDbDataEntity.picPikPrompt = trim;
      mellaZoDbDataEntity.setBorn();
      mellaZoDbDataEntity.picFilePath = pickedPicPath;
      mellaZoDbDataEntity.picBase64 = str;
      // The record (data type 4, picture to picture) is inserted first, so its id can be loaded
      // again and passed to the draw request as the record id.
      long insert = DbMigrationHelper.getMellaZoDbDataEntityDao().insert(mellaZoDbDataEntity);
      showNewEntity(mellaZoDbDataEntity);
      VideoStyleEnum videoStyleEnum = UserManage.getPictureOldModel();
      String obj = videoStyleEnum.getVideoStyleId().toString();
      MellaZoDbDataEntity entity4 = DbMigrationHelper.getMellaZoDbDataEntity(insert);
      // The aspect ratio comes from the picked picture; 200 here matches the imgType that
      // retryBorn checks when it decides to send a picture again.
      drawPresenter.sendDrawTask(fragmentActivity, -1, entity4._id, "", 0, trim,
          CommonUtils.getAspectRatio(pickedPicPath), obj, 200, 0, getLastItemPrompts(), str, getSameId3());
    }
  }

  public final void showNewEntity(MellaZoDbDataEntity mellaZoDbDataEntity) {
    // Adds the row through DispatchTask action 5 on the UI thread, so this method may be called
    // from any thread.
    DispatchTask dispatchTask = new DispatchTask(this, 5, mellaZoDbDataEntity);
    fragmentActivity.runOnUiThread(dispatchTask);
  }

  public final boolean goLoginIfNeeded() {
    // Opens LoginActivity and returns true when UserManage says the VIP entry should be shown;
    // every caller stops its action when it gets true.
    if (UserManage.shouldShowVipEntry()) {
      Intent intent = new Intent(fragmentActivity, LoginActivity.class);
      intent.putExtra("isHwGetAiAnswer", true);
      fragmentActivity.startActivity(intent);
      return true;
    }
    return false;
  }

  public final void deleteRecord(long j) {
    // The DAO session is created lazily on first use. The methods below repeat this guard before
    // touching mellaZoDao.
    if (DbMigrationHelper.daoSession == null) {
      DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
    }
    AbstractDao dao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
    dao.delete((MellaZoDbDataEntity) dao.load(j));
    List modVipHistoryRecord = dao.loadAll();
    fragmentActivity.runOnUiThread(() -> historyAdapter.replaceItems(modVipHistoryRecord));
  }

  @Override
  public final void onItemClick(BaseViewHolder baseViewHolder, Object obj, int i) {
    MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) obj;
    int e2 = historyAdapter.getItemViewType(i);
    if (binding.inputContainer.getVisibility() == View.GONE && i != 0) {
      AiDrawingActivity aiDrawingActivity = (AiDrawingActivity) fragmentActivity;
      if (mellaZoDbDataEntity.getIsPicBornLoading() &&
          e2 == 2) {
        Toast.makeText(aiDrawingActivity, "图片还在生成中。", Toast.LENGTH_SHORT).show();
      } else {
        mellaZoDbDataEntity.setIsCheckChose(!mellaZoDbDataEntity.getIsCheckChose());
        historyAdapter.notifyItemChanged(i);
        if (historyAdapter.getCheckedEntities().size() == 0) {
          binding.deleteSelectedButton.setBackgroundResource(2131231580);
          aiDrawingActivity.setDrawPageType(2, true);
        } else if (historyAdapter.getCheckedEntities().size() == historyAdapter.items.size() - 1) {
          binding.deleteSelectedButton.setBackgroundResource(2131231581);
          aiDrawingActivity.setDrawPageType(3, true);
        } else {
          binding.deleteSelectedButton.setBackgroundResource(2131231581);
          aiDrawingActivity.setDrawPageType(2, true);
        }
      }
    }
  }

  public final String getLastItemPrompts() {
    // With the context box checked, returns the first English prompt that is not empty among the
    // records with IMG_TYPE 1, scanning from the end of the query result. Without the check, or
    // when no record has one, it returns an empty string.
    if (binding.contextCheckBox.isChecked()) {
      if (DbMigrationHelper.daoSession == null) {
        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
      }
      List<MellaZoDbDataEntity> loadAll = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.queryRaw("where IMG_TYPE=?",
          "1");
      Collections.reverse(loadAll);
      for (int i = 0; i < loadAll.size(); i++) {
        MellaZoDbDataEntity mellaZoDbDataEntity = loadAll.get(i);
        if (!TextUtils.isEmpty(mellaZoDbDataEntity.getPicPikEnPrompt())) {
          String picPikEnPrompt = mellaZoDbDataEntity.getPicPikEnPrompt();
          Log.e("dev drawing", "getLastItemPrompts: " + picPikEnPrompt);
          return picPikEnPrompt;
        }
      }
    }
    return "";
  }

  // Returns the sameId3 of the preset image group that matches the current play mode.
  public final int getSameId3() {
    // Text-to-picture gameplays use the first group. Picture-to-picture gameplays use the first
    // group whose picture list holds the chosen remote picture, matched as an exact string. No
    // gameplay, no groups or no match gives 0.
    AiGamePlayDetailEntity detail = this.gamePlayDetail;
    if (detail == null) {
      return 0;
    }
    if (detail.preImgGroupList != null) {
      if (VideoFunctionTab.WordToPic.isHistoryFun(detail.funName)) {
        if (gamePlayDetail.preImgGroupList.size() > 0) {
          return gamePlayDetail.preImgGroupList.get(0).sameId3;
        }
      } else if (VideoFunctionTab.PicToPic.isHistoryFun(gamePlayDetail.funName) &&
                isChoicePicRemote() && gamePlayDetail.preImgGroupList.size() > 0) {
        for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
          for (String pic : preImgGroupEntity.preImgList) {
            if (pic.equals(gamePlayDetail.choicePic)) {
              return preImgGroupEntity.sameId3;
            }
          }
        }
      }
    }
    return 0;
  }

  public final void showEditPanel() {
    // Expands the input panel. Without a picked picture it shows the add-picture button and the
    // config widget, replays the selected style into the hint and cost, and fades to the config
    // scene. With a picked picture it fades to the picture scene. The prompt then grows to 60 dp,
    // aligns to the start, and back is set to collapse the panel.
    Transition fade = new Fade();
    fade.setDuration(200L);
    if (TextUtils.isEmpty(pickedPicPath)) {
      binding.addPictureButton.setVisibility(View.VISIBLE);
      binding.picStyleConfigWidget.setVisibility(View.VISIBLE);
      binding.picStyleSelectWidget.setVisibility(View.GONE);
      binding.pickedPicLayout.setVisibility(View.GONE);
      VideoStyleEnum selectStyle = binding.picStyleConfigWidget.getSelectStyle();
      if (selectStyle != null) {
        if (configDismissListener != null) {
          configDismissListener.onStyleChanged(selectStyle);
        }
      }
      TransitionManager.go(this.configScene, fade);
      // Without a gameplay the upload guide is posted after 100 ms and the method returns here, so
      // the tip, hint, height and back callback below are not applied in that case.
      if (gamePlayDetail == null) {
        binding.addPictureButton.postDelayed(
            new PicUploadGuideRunnable(this, 1), 100L);
        return;
      }
    } else {
      binding.pickedPicLayout.setVisibility(View.VISIBLE);
      binding.addPictureButton.setVisibility(View.GONE);
      binding.picStyleConfigWidget.setVisibility(View.GONE);
      binding.picStyleSelectWidget.setVisibility(View.GONE);
      TransitionManager.go(this.pictureScene, fade);
    }
    binding.tipLayout.setVisibility(View.GONE);
    if (TextUtils.isEmpty(pickedPicPath)) {
      binding.promptEdit.setHint(2131952182);
    } else {
      binding.promptEdit.setHint(2131952179);
    }
    binding.promptEdit.setMinHeight(ViewSizeUtils.dpToPx(60));
    binding.promptEdit.setGravity(Gravity.START);
    // One callback instance is reused; addCallback ties it to this fragment's lifecycle, so it
    // goes away with the fragment.
    if (backPressedCallback == null) {
      backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
          DrawingFragment.this.hideEditPanel();
        }
      };
    }
    fragmentActivity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
  }

  public final void hideEditPanel() {
    // Collapses the panel back to the style select row, or to the picked picture when there is
    // one. The prompt goes back to 42 dp and is centered vertically. The back callback is removed,
    // and an upload guide that is showing is hidden and recorded as seen.
    Transition fade = new Fade();
    fade.setDuration(100L);
    if (TextUtils.isEmpty(pickedPicPath)) {
      binding.picStyleConfigWidget.setVisibility(View.GONE);
      binding.picStyleSelectWidget.setVisibility(View.VISIBLE);
      binding.pickedPicLayout.setVisibility(View.GONE);
      AiBoxPicStyleSelectWidget picStyleDirWidget = binding.picStyleSelectWidget;
      // The select widget takes back its saved selection, so it matches what the config widget
      // left.
      picStyleDirWidget.restoreSelection();
      TransitionManager.go(this.selectScene, fade);
      binding.tipLayout.setVisibility(View.GONE);
    } else {
      binding.picStyleConfigWidget.setVisibility(View.GONE);
      binding.picStyleSelectWidget.setVisibility(View.GONE);
      binding.pickedPicLayout.setVisibility(View.VISIBLE);
      TransitionManager.go(this.pictureScene, fade);
      binding.tipLayout.setVisibility(View.GONE);
    }
    binding.addPictureButton.setVisibility(View.GONE);
    if (TextUtils.isEmpty(pickedPicPath)) {
      binding.promptEdit.setHint(2131952180);
    } else {
      binding.promptEdit.setHint(2131952179);
    }
    binding.promptEdit.setMinHeight(ViewSizeUtils.dpToPx(42));
    binding.promptEdit.setGravity(Gravity.CENTER_VERTICAL);
    binding.keyboardMask.setVisibility(View.GONE);
    OnBackPressedCallback callback = this.backPressedCallback;
    if (callback != null) {
      callback.remove();
    }
    GuideView guideView = this.guideView;
    if (guideView != null && guideView.showing) {
      guideView.hide();
      UserManage.getUserBean().hadPicUploadGuide = true;
      UserManage.saveUserBean();
    }
  }

  /** The prompt lost focus: a later focus request (1) focuses it again. */
  public final void onInputFocusLost() {
    // Only 0 is stored here; the focus observer sets the other values.
    focusState = 0;
  }

  public final void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager.isActive()) {
      // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
      inputMethodManager.hideSoftInputFromWindow(binding.promptEdit.getWindowToken(),
          2);
    }
  }

  public final void updatePoints(int i) {
    // 0 is read as the default cost of a draw. The cost is stored either way, but the points view
    // is shown only to VIP users and hidden for all others.
    boolean isVip = UserManage.isVip();
    if (i == 0) {
      i = UserManage.getAiDrawPerPoints();
    }
    this.points = i;
    if (isVip) {
      binding.pointsView.setPointsCount(i);
      binding.pointsView.setVisibility(View.VISIBLE);
    } else {
      binding.pointsView.setVisibility(View.GONE);
    }
  }

  public final boolean isChoicePicRemote() {
    // True only for a gameplay whose chosen picture is an http address; a local path or no
    // gameplay gives false.
    AiGamePlayDetailEntity aiGamePlayDetailEntity = gamePlayDetail;
    if (aiGamePlayDetailEntity == null) {
      return false;
    }
    return !TextUtils.isEmpty(aiGamePlayDetailEntity.choicePic) &&
        this.gamePlayDetail.choicePic.startsWith("http");
  }

  public final void retryBorn(MellaZoDbDataEntity mellaZoDbDataEntity, boolean z) {
    // Restarts one record's generation, and is refused while any row is loading. The record is
    // marked loading and saved first. A retry with false and a task id polls the existing task. A
    // record with imgType 200 sends its picture again. Any other record starts a new text draw
    // with the saved prompts and size.
    if (historyAdapter.hasLoadingEntity()) {
      Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
      return;
    }
    // Remembered so that markCurrentFailed can mark it failed when the network popup appears.
    retryEntity = mellaZoDbDataEntity;
    Long id = mellaZoDbDataEntity._id;
    AbstractDao dao = DbMigrationHelper.getMellaZoDbDataEntityDao();
    mellaZoDbDataEntity.setBorn();
    dao.update(mellaZoDbDataEntity);
    VideoStyleEnum videoStyleEnum = UserManage.getPictureOldModel();
    String obj = videoStyleEnum.getVideoStyleId().toString();
    if (!z && !TextUtils.isEmpty(mellaZoDbDataEntity.getTaskId())) {
      AiDrawTaskBean aiDrawTaskBean = new AiDrawTaskBean();
      aiDrawTaskBean.setPromptId(mellaZoDbDataEntity.get_id());
      aiDrawTaskBean.setTaskId(mellaZoDbDataEntity.getTaskId());
      aiDrawTaskBean.setPrompts(mellaZoDbDataEntity.getPicPikEnPrompt());
      aiDrawTaskBean.setCnPrompts(mellaZoDbDataEntity.getPicPikPrompt());
      aiDrawTaskBean.setImgSize(mellaZoDbDataEntity.getSizeRatio());
      aiDrawTaskBean.setStartTime(System.currentTimeMillis());
      drawPresenter.pollPictureState(aiDrawTaskBean);
      return;
    }
    if (mellaZoDbDataEntity.imgType == 200) {
      String str = mellaZoDbDataEntity.picBase64;
      // For ids above 1 the picture comes from the record with the previous id, not from this
      // record. Example: retrying id 7 sends the picBase64 of id 6, while id 1 keeps its own.
      if (mellaZoDbDataEntity._id.longValue() - 1L > 0L) {
        str = DbMigrationHelper
            .getMellaZoDbDataEntity(mellaZoDbDataEntity._id.longValue() - 1L)
            .picBase64;
      }
      if (!TextUtils.isEmpty(str)) {
        drawPresenter.sendDrawTask(fragmentActivity, -1, mellaZoDbDataEntity._id, mellaZoDbDataEntity.picPikEnPrompt, 0,
            mellaZoDbDataEntity.picPikPrompt, mellaZoDbDataEntity.sizeRatio, obj,
            200, 0, "", str, getSameId3());
      } else {
        // With no picture to send, the record is set back to failed, saved, and a toast says the
        // retry failed.
        mellaZoDbDataEntity.setFailed();
        dao.update(mellaZoDbDataEntity);
        Toast.makeText(fragmentActivity, "重试失败", Toast.LENGTH_SHORT).show();
      }
      return;
    }
    drawPresenter.startDraw(fragmentActivity, -1, mellaZoDbDataEntity._id, mellaZoDbDataEntity.picPikEnPrompt, 0,
        mellaZoDbDataEntity.picPikPrompt, mellaZoDbDataEntity.sizeRatio, obj, 1, 0, "",
        getSameId3());
  }

  public final void markCurrentFailed() {
    // Marks the remembered record failed and saves it. With a task id, the first picture row
    // holding that task id gets that object and only that row is redrawn. Without a task id the
    // whole list is redrawn. With no remembered record nothing happens.
    if (retryEntity != null) {
      if (DbMigrationHelper.daoSession == null) {
        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
      }
      AbstractDao dao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
      retryEntity.setFailed();
      dao.update(retryEntity);
      MellaZoDbDataEntity mellaZoDbDataEntity = retryEntity;
      String taskId = mellaZoDbDataEntity.taskId;
      BaseRecyclerAdapter adapter = historyAdapter;
      String taskId2 = mellaZoDbDataEntity.taskId;
      if (!TextUtils.isEmpty(taskId2)) {
        List data = adapter.items;
        for (int i = 0; i < data.size(); i++) {
          MellaZoDbDataEntity mellaZoDbDataEntity2 = (MellaZoDbDataEntity) data.get(i);
          if (mellaZoDbDataEntity2.getDataType() == 2 &&
              taskId2.equals(mellaZoDbDataEntity2.taskId)) {
            data.set(i, mellaZoDbDataEntity);
            adapter.notifyItemChanged(i);
            return;
          }
        }
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public final void postRefresh() {
    // Posts DeferredActionRunnable action 0 to the UI thread; the picture callbacks call this
    // after each row update.
    fragmentActivity.runOnUiThread(new DeferredActionRunnable(this, 0));
  }

  public final void generate(PictureExampleResultBean pictureExampleResultBean) {
    // Main entry for a generation. It gets an example from applyExample or the template event, or
    // null from the send button and the network retry. Checks run in this order: lock, network,
    // the function guard, login, a loading row, an empty prompt. A picked picture then goes to
    // startPicToPic or the image audit; plain text inserts a loading record and calls startDraw.
    if (isLocked) {
      return;
    }
    boolean isEmpty = true ^ CommonUtils.isNetworkConnected(fragmentActivity);
    if (isEmpty) {
      Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
    }
    if (isEmpty) {
      return;
    }
    // True when the prompt still equals the gameplay's own prompt.
    boolean z = gamePlayDetail != null && binding.promptEdit.getText().toString().equals(gamePlayDetail.prompts);
    Context activity = (Context) DrmUtils.getActivity(fragmentActivity);
    // The guard entry follows the last recorded create type: 1, 2 and 3 use drawing function ids
    // A, B and C, and any other type uses the home drawing tab's id. consumeOrRoute returning
    // false lets the generation go on. When the prompt is the gameplay's own and the user's same
    // count is 0 or less, the guard is not called at all.
    if ((UserManage.getUserSameNum() <= 0 && z) ||
        (AppPrefs.getRecordLastCreatePictureType() == 1
            ? !AiFuncGuard.consumeOrRoute(UserManage.funcIdDrawingA)
            : AppPrefs.getRecordLastCreatePictureType() == 2
                ? !AiFuncGuard.consumeOrRoute(UserManage.funcIdDrawingB)
                : AppPrefs.getRecordLastCreatePictureType() == 3
                    ? !AiFuncGuard.consumeOrRoute(UserManage.funcIdDrawingC)
                    : !AiFuncGuard.consumeOrRoute(HomeTab.AI_DRAWING.id))) {
      if (!goLoginIfNeeded()) {
        if (historyAdapter.hasLoadingEntity()) {
          Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(binding.promptEdit.getText().toString().trim())) {
          if (TextUtils.isEmpty(pickedPicPath)) {
            Toast.makeText(fragmentActivity, "请输入您想要的画面描述", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(fragmentActivity, "请描述你想要的图片修改", Toast.LENGTH_SHORT).show();
          }
          return;
        }
        // A new generation clears the record that markCurrentFailed would otherwise mark failed.
        retryEntity = null;
        // An example always runs as text to picture: the picked picture is dropped and the panel
        // collapses.
        if (pictureExampleResultBean != null) {
          pickedPicPath = "";
          hideEditPanel();
        }
        if (!TextUtils.isEmpty(pickedPicPath)) {
          showLoading();
          hideKeyboard();
          // A remote picture goes straight to startPicToPic. A local file is first uploaded as
          // multipart form data, with the encrypted common info and app code, to the image audit
          // endpoint, and ImageAuditCallback reports the result to the view model.
          if (isChoicePicRemote()) {
            startPicToPic(pickedPicPath);
          } else {
            ResultViewModel resultViewModel = viewModel;
            String str = pickedPicPath;
            Activity activity2 = AppBootstrap.getCurrentActivity();
            String value = AttributionManager.encryptedCommonInfo();
            File file = new File(str);
            String name = file.getName();
            RequestBody create = RequestBody.create(file,
                MediaType.parse("multipart/form-data"));
            RequestBody build = new MultipartBody.Builder()
                .addFormDataPart("acsparam", value)
                .addFormDataPart("appCode", "deepstory")
                .addFormDataPart("file", name, create)
                .build();
            DataService.postEnqueue(build,
                "https://api.example".concat("/aicamera/img_audit"),
                new ImageAuditCallback(resultViewModel, activity2));
          }
          return;
        }
        String trim = binding.promptEdit.getText().toString().trim();
        UserManage.getUserBean().mellaZoRebornCount = 0;
        UserManage.saveUserBean();
        showLoading();
        hideKeyboard();
        talkId = String.valueOf(System.currentTimeMillis());
        MellaZoDbDataEntity mellaZoDbDataEntity = new MellaZoDbDataEntity();
        mellaZoDbDataEntity.talkId = talkId;
        mellaZoDbDataEntity.dataType = 1;
        mellaZoDbDataEntity.picPikPrompt = trim;
        mellaZoDbDataEntity.setBorn();
        if (TextUtils.isEmpty(pickedPicPath)) {
          mellaZoDbDataEntity.picFilePath = pickedPicPath;
        }
        long insert = DbMigrationHelper.getMellaZoDbDataEntityDao().insert(mellaZoDbDataEntity);
        showNewEntity(mellaZoDbDataEntity);
        VideoStyleEnum videoStyleEnum = UserManage.getPictureOldModel();
        PictureSizeEntity pictureSizeEntity4 = UserManage.getUserBean().pictureSizeEntity;
        String obj2 = videoStyleEnum.getVideoStyleId().toString();
        MellaZoDbDataEntity entity4 = DbMigrationHelper.getMellaZoDbDataEntity(insert);
        // Without an example the request uses the user's saved size ratio, the selected style id
        // and 1 in that position. With an example it uses the example's id, proportion and type,
        // the style "0" and 2.
        drawPresenter.startDraw(fragmentActivity, -1, entity4._id, "",
            pictureExampleResultBean == null ? 0 : pictureExampleResultBean.getId().intValue(), trim,
            pictureExampleResultBean == null
                ? pictureSizeEntity4.getSizeRatio(false)
                : pictureExampleResultBean.getProportion(),
            pictureExampleResultBean != null ? "0" : obj2,
            pictureExampleResultBean == null ? 1 : 2,
            pictureExampleResultBean != null ? pictureExampleResultBean.getType().intValue() : 0,
            getLastItemPrompts(), getSameId3());
      }
    } else {
      // The guard refused. For a user who is not VIP and has a recorded last example, that
      // example's click is reported with the two parts of its id split at "|". An id without a "|"
      // throws, and the exception is only printed. The prompt is then cleared.
      Log.e("reportTest", "展示付费弹框 " + AppPrefs.getRecordLastDrawId());
      if (!UserManage.isVip() &&
          !TextUtils.isEmpty(AppPrefs.getRecordLastDrawId())) {
        Log.e("reportTest", "示例点击统计上报 上一个示例 id：" + AppPrefs.getRecordLastDrawId());
        String lastDrawId = AppPrefs.getRecordLastDrawId();
        try {
          String[] split = lastDrawId.split("\\|");
          Log.e("reportTest", "示例点击统计上报 上一个示例 promptId：" + split[0] + "     " + split[1]);
          getPresenter();
          BasePresenter.reportExampleClick(split[0], split[1]);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
      binding.promptEdit.setText("");
    }
  }

  public final void applyExample(PictureExampleResultBean pictureExampleResultBean) {
    // Applies a tapped example, and is refused while a row is loading. For users who are not VIP,
    // the demo counter in preferences goes up by one and is written at once with commit. The
    // prompt gets the example's description, the create type is recorded as 1, and the saved
    // example JSON is cleared before generate.
    if (historyAdapter.hasLoadingEntity()) {
      Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!UserManage.isVip()) {
      int intValue = Integer.valueOf(AppPrefs.getPreferences().getInt(
          "ai_draw_demo_word", 0)).intValue();
      AppPrefs.getPreferences().edit().putInt("ai_draw_demo_word", intValue + 1).commit();
    }
    binding.promptEdit.setText(pictureExampleResultBean.getDescription());
    AppPrefs.setRecordLastCreatePictureType(1);
    UserManage.getUserBean().drawLastExampleJsonStr = "";
    UserManage.saveUserBean();
    generate(pictureExampleResultBean);
  }

  public final void showExamplePanel(boolean z) {
    // Shows or hides the example panel (0 and 8 are View.VISIBLE and View.GONE). Showing a grid
    // with no items shows the loading view and reloads the examples. Any exception is only
    // printed.
    try {
      boolean isVip = UserManage.isVip();
      hideKeyboard();
      int i = 8;
      binding.examplePanel.setVisibility(z ? 0 : i);
      if (z && exampleAdapter.items.size() == 0) {
        showLoading();
        drawPresenter.loadPreWords();
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  public final void setPickedPicture(String str) {
    pickedPicPath = str;
    // The panel switch runs 100 ms later through DeferredActionRunnable action 1, on the handler
    // that initListener creates.
    handler.postDelayed(new DeferredActionRunnable(this, 1), 100L);
  }

  @Override
  public final void onClick(View view) {
    if (view == binding.sendButton) {
      // The generate event is reported before the fast-click check, so every rapid tap is reported
      // even when it is dropped.
      appSetup.report(2, AppSetup.EVENT_GENERATE);
      if (ViewFinder.isFastClick(view)) {
        return;
      }
      // In this channel no request is sent: a loading record is inserted and shown, and TaskRunner
      // action 8 runs one second later with the prompt and the DAO.
      if (UserManage.isMytiaoshiChannel()) {
        if (DbMigrationHelper.daoSession == null) {
          DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        AbstractDao dao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
        String trim = binding.promptEdit.getText().toString();
        talkId = String.valueOf(System.currentTimeMillis());
        MellaZoDbDataEntity mellaZoDbDataEntity = new MellaZoDbDataEntity();
        mellaZoDbDataEntity.talkId = talkId;
        mellaZoDbDataEntity.dataType = 1;
        mellaZoDbDataEntity.picPikPrompt = trim;
        mellaZoDbDataEntity.setBorn();
        dao.insert(mellaZoDbDataEntity);
        showNewEntity(mellaZoDbDataEntity);
        showLoading();
        Handler mainHandler = handler;
        Runnable taskRunner2 = new TaskRunner(this, trim, dao, 8);
        mainHandler.postDelayed(taskRunner2, 1000L);
      } else {
        // Create type 0 makes generate fall through to the home drawing tab's guard id.
        AppPrefs.setRecordLastCreatePictureType(0);
        generate(null);
        hideEditPanel();
        hideKeyboard();
        AppSetup setup = appSetup;
        // An upload count of 1 reports with code 3, a count above 1 with code 5, and 0 reports
        // nothing.
        int eventPicUploadCount = UserManage.getUserBean().eventPicUploadCount;
        if (eventPicUploadCount == 1) {
          setup.report(3, AppSetup.EVENT_PIC_UPLOAD);
        } else if (eventPicUploadCount > 1) {
          setup.report(5, AppSetup.EVENT_PIC_UPLOAD);
        }
      }
    } else if (view == binding.randomInspirationButton) {
      if (ViewFinder.isFastClick(view)) {
        return;
      }
      if (historyAdapter.hasLoadingEntity()) {
        Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
      } else if (!isLocked) {
        boolean connected = CommonUtils.isNetworkConnected(fragmentActivity);
        if (!connected) {
          Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        if (!connected) {
          return;
        }
        // consumeOrRoute returning true means it has dealt with the tap itself, so nothing more
        // happens here.
        if (AiFuncGuard.consumeOrRoute(UserManage.funcIdChannelSpecific)) {
          return;
        }
        if (goLoginIfNeeded()) {
          return;
        }
        UserManage.logEvent(fragmentActivity, "click_random_inspiration", "&tag=editor");
        showLoading();
        binding.promptEdit.setText("");
        AiDrawPresenter presenter = drawPresenter;
        String value2 = AttributionManager.encryptedCommonInfo();
        // The last argument lists the inspiration categories that are requested.
        presenter.subscribe(DataService.getInstance().getRandomIncantaion(value2, "deepstory", "25,26,27,28,29"),
            new RandomInsCallback(presenter, presenter.view));
      }
    } else if (view == binding.deleteSelectedButton) {
      if (historyAdapter.getCheckedEntities().size() != 0) {
        // -1 stands for all checked rows rather than one record.
        showDeleteRemind(-1L);
      }
    } else if (view == binding.contextToggle) {
      binding.contextCheckBox.setChecked(!binding.contextCheckBox.isChecked());
    } else if (view == binding.addPictureButton) {
      if (ViewFinder.isFastClick(view)) {
        return;
      }
      int id = HomeTab.AI_DRAWING.id;
      // The static callback lets onPictureResult receive the picked picture.
      SelectPictureActivity.callback = this;
      SelectPictureActivity.startPicker(AppBootstrap.getCurrentActivity(), "", id, this);
    } else if (view == binding.removePictureButton) {
      if (ViewFinder.isFastClick(view)) {
        return;
      }
      pickedPicPath = "";
      // After removal the panel keeps its state, expanded if it has height now and collapsed
      // otherwise; the cost goes back to the default.
      if (binding.inputPanel.getHeight() > 0) {
        showEditPanel();
      } else {
        hideEditPanel();
      }
      updatePoints(UserManage.getAiDrawPerPoints());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageTemplateApplyEvent messageTemplateApplyEvent) {
    if (messageTemplateApplyEvent.getMessageCode() == 1002) {
      pickedPicPath = "";
      PictureExampleResultBean pictureExampleResultBean = exampleAdapter.items.get(
          messageTemplateApplyEvent.getPosition());
      ((AiDrawingActivity) fragmentActivity).onModeSelected(0);
      if (historyAdapter.hasLoadingEntity()) {
        Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
      } else {
        binding.promptEdit.setText(pictureExampleResultBean.getDescription());
        AppPrefs.setRecordLastCreatePictureType(2);
        generate(pictureExampleResultBean);
      }
    }
  }

  @Override
  public final void onPreWordsResult(int i, int i2, String str, List<PictureExampleResultBean> list) {
    // Passed on to PictureExampleRunnable on the UI thread.
    fragmentActivity.runOnUiThread(new PictureExampleRunnable(this, i2, i, list));
  }

  @Override
  public final void onProductionResult(int i, int i2, String str, List<PictureExampleResultBean> list) {
    ResultRunnable resultRunnable = new ResultRunnable(this, i, i2, list);
    fragmentActivity.runOnUiThread(resultRunnable);
  }

  @Override
  public final void onRandomInsResult(int i, String str, List<IncantationBean> list) {
    if (i == ResultCode.Success.code) {
      fragmentActivity.runOnUiThread(new DispatchRunnable(this, 11, list));
    } else {
      fragmentActivity.runOnUiThread(new UiUpdateTask(i, this, 5));
    }
  }

  @Override
  public final void onScriptBoardResult(int i, AiBaiduChatStreamResult aiBaiduChatStreamResult, String str, String str2, List<AiBaiduChatMessage> list) {
    hideLoading();
    if (i == ResultCode.NetworkError.code) {
      fragmentActivity.runOnUiThread(this::showNetworkRemind);
    } else if (i != ResultCode.Failure.code) {
      BasePopupWindow basePopupWindow = networkRemind;
      if (basePopupWindow != null && basePopupWindow.isShowing()) {
        fragmentActivity.runOnUiThread(new ActionRunnable2(3, this));
      }
      fragmentActivity.runOnUiThread(() -> binding.promptEdit.setText(str));
    }
  }

  @Override
  public final void onScriptBoardDoubaoResult(int i, AiDoubaoChatApiStreamResult aiDoubaoChatApiStreamResult, String str, String str2, List<AiBaiduChatMessage> list) {
  }

  @Override
  public final void onSendDrawTaskResult(int i, String str, AiDrawTaskBean aiDrawTaskBean) {
    fragmentActivity.runOnUiThread(new DrawTaskResultRunnable(this, i, aiDrawTaskBean, str));
  }

  @Override
  public final void onTopExampleType(int i, String str, List<PictureTopExampleBean> list) {
    if (i == 1) {
      PictureAdapter adapter = historyAdapter;
      adapter.examples = list;
      adapter.notifyItemChanged(0);
    } else {
      JsonParser jsonParser = new JsonParser();
      PictureAbTestTopExampleBean pictureAbTestTopExampleBean = jsonParser.fromJson("{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"collectionType\":6,\"icon\":\"https://res.example/ai_img_icon/%E7%9C%9F%E5%AE%9E%E7%BE%8E%E5%A5%B3.png\",\"title\":\"真实女生\"},{\"collectionType\":7,\"icon\":\"https://res.example/ai_img_icon/%E5%8A%A8%E6%BC%AB%E7%BE%8E%E5%A5%B3.png\",\"title\":\"动漫美女\"},{\"collectionType\":8,\"icon\":\"https://res.example/ai_img_icon/%E5%8A%A8%E6%BC%ABCG.png\",\"title\":\"动漫CG\"},{\"collectionType\":9,\"icon\":\"https://res.example/ai_img_icon/%E7%BB%9D%E7%BE%8E%E9%A3%8E%E6%99%AF.png\",\"title\":\"绝美风景\"},{\"collectionType\":10,\"icon\":\"https://res.example/ai_img_icon/%E5%8A%A8%E6%BC%AB%E7%94%B7%E7%94%9F.png\",\"title\":\"动漫男生\"},{\"collectionType\":11,\"icon\":\"https://res.example/ai_img_icon/%E5%8F%AF%E7%88%B1%E5%AE%87%E5%AE%99.png\",\"title\":\"可爱宇宙\"},{\"collectionType\":12,\"icon\":\"https://res.example/ai_img_icon/%E5%B9%BB%E6%83%B3%E4%B8%96%E7%95%8C.png\",\"title\":\"幻想世界\"},{\"collectionType\":13,\"icon\":\"https://res.example/ai_img_icon/%E7%9C%9F%E5%AE%9E%E7%94%B7%E7%94%9F.png\",\"title\":\"真实男生\"}]}", PictureAbTestTopExampleBean.class);
      PictureAdapter adapter = historyAdapter;
      adapter.examples = pictureAbTestTopExampleBean.getResult();
      adapter.notifyItemChanged(0);
    }
  }

  public final void showDeleteRemind(long j) {
    // -1 asks about the checked rows. Otherwise the text depends on whether record j is a picture
    // (data type 2), so j must exist in the table. The confirm callback is given j.
    String str;
    if (j == -1L) {
      str = "是否删除选中的记录";
    } else {
      if (DbMigrationHelper.daoSession == null) {
        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
      }
      if (DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.load(Long.valueOf(j)).dataType ==
          2) {
        str = "是否删除本张图片";
      } else {
        str = "是否删除本条记录";
      }
    }
    PopDeleteRemind remind = new PopDeleteRemind(fragmentActivity);
    deleteRemind = remind;
    remind.setContent(str);
    PopDeleteRemind popDeleteRemind = deleteRemind;
    popDeleteRemind.deleteCallback = new DeleteConfirmCallback(this, j, 0);
    popDeleteRemind.showPopupWindow();
  }

  @Override
  public final void picBornError(long j, String str) {
    historyAdapter.notifyDataSetChanged();
    postRefresh();
  }

  @Override
  public final void picBornIllegal(long j, String str) {
    BaseRecyclerAdapter adapter = historyAdapter;
    MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) adapter.items.get(adapter.getItemCount() - 1);
    if (mellaZoDbDataEntity != null &&
        mellaZoDbDataEntity.getPromptId() != j) {
      historyAdapter.notifyDataSetChanged();
    } else {
      BaseRecyclerAdapter adapter2 = historyAdapter;
      adapter2.notifyItemChanged(adapter2.getItemCount() - 1);
    }
    postRefresh();
  }

  @Override
  public final void picBornImgLoadFinish(long j, String str, String str2, String str3) {
    fragmentActivity.runOnUiThread(new PicUploadGuideRunnable(this, 0));
    List<PictureExampleResultBean> list = this.exampleResults;
    Boolean bool;
    // A null or empty example list counts as no match.
    if (list != null && list.size() != 0) {
      int i = 0;
      while (true) {
        if (i >= list.size()) {
          bool = Boolean.FALSE;
          break;
        } else if (list.get(i).getDescription().equals(str2)) {
          bool = Boolean.TRUE;
          break;
        } else {
          i++;
        }
      }
    } else {
      bool = Boolean.FALSE;
    }
    if (bool) {
      String clickedExamples = CommonHelpers.concatThree(
          AppPrefs.getPreferences().getString("HOME_CLICK_EXAMPLE", ""), "|", str2);
      AppPrefs.getPreferences().edit().putString("HOME_CLICK_EXAMPLE", clickedExamples).apply();
      historyAdapter.notifyItemChanged(0);
    }
    BaseRecyclerAdapter adapter = historyAdapter;
    MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) adapter.items.get(adapter.getItemCount() - 1);
    if (mellaZoDbDataEntity != null &&
        mellaZoDbDataEntity.getPromptId() != j) {
      historyAdapter.notifyDataSetChanged();
    } else {
      BaseRecyclerAdapter adapter2 = historyAdapter;
      adapter2.notifyItemChanged(adapter2.getItemCount() - 1);
    }
    postRefresh();
  }

  /**
   * Long press on a row's text or picture, outside multi-select and never on row 0 (the
   * examples): the copy / share / delete menu for that record. Prompt rows offer copy, picture
   * rows (view type 2) offer share; both offer delete.
   */
  @Override
  public final void onItemViewLongClick(BaseViewHolder holder, View view, Object data, int pos) {
    if (pos == 0 || binding.inputContainer.getVisibility() == View.GONE) {
      return;
    }
    MellaZoDbDataEntity entity = (MellaZoDbDataEntity) data;
    boolean picture = historyAdapter.getItemViewType(pos) == 2;
    showContextTool(entity._id, view, picture ? "" : entity.picPikPrompt, !picture, picture, true);
  }

  public final void showContextTool(final long j, View view, String str, boolean z, boolean z2, boolean z3) {
    // The three flags choose the copy, share and delete items. The record is loaded by id for its
    // talkId, and the popup's fields are filled before the item visibilities are set. The second
    // divider is hidden when both copy and share are hidden.
    PopHistoryOnContextTool popHistoryOnContextTool = new PopHistoryOnContextTool(fragmentActivity, z, z2,
        z3);
    contextTool = popHistoryOnContextTool;
    popHistoryOnContextTool.deleteListener = new ChatDeleteBase() {
      @Override
      public final void onDelete() {
        DrawingFragment.this.showDeleteRemind(j);
      }
    };
    if (DbMigrationHelper.daoSession == null) {
      DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
    }
    MellaZoDbDataEntity entity = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.load(j);
    PopHistoryOnContextTool tool = contextTool;
    String str2 = entity.talkId;
    int id = HomeTab.AI_DRAWING.id;
    tool.talkId = str2;
    tool.recordId = j;
    tool.copyText = str;
    tool.funcId = id;
    tool.firstDivider.setVisibility(tool.showCopy ? 0 : 8);
    tool.copyView.setVisibility(tool.showCopy ? 0 : 8);
    tool.firstDivider.setVisibility(tool.showShare.booleanValue() ? 0 : 8);
    tool.shareView.setVisibility(tool.showShare.booleanValue() ? 0 : 8);
    tool.secondDivider.setVisibility(tool.showDelete.booleanValue() ? 0 : 8);
    tool.deleteView.setVisibility(tool.showDelete.booleanValue() ? 0 : 8);
    int i = tool.copyView.getVisibility() == View.GONE ? 1 : 0;
    int i2 = tool.shareView.getVisibility() == View.GONE ? 1 : 0;
    if (i != 0 && i2 != 0) {
      tool.secondDivider.setVisibility(View.GONE);
    }
    contextTool.showPopupWindow(view);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    EventBus eventBus = EventBus.getDefault();
    // Unregistering only happens when this fragment is registered.
    boolean containsKey = eventBus.isRegistered(this);
    if (containsKey) {
      EventBus.getDefault().unregister(this);
    }
  }

  public final void showNetworkRemind() {
    // The remembered record is marked failed before the popup check, so this happens even when the
    // popup is already showing. The popup's retry dismisses it and runs generate(null) again.
    markCurrentFailed();
    BasePopupWindow basePopupWindow = networkRemind;
    if (basePopupWindow != null && basePopupWindow.isShowing()) {
      return;
    }
    if (networkRemind == null) {
      networkRemind = new PopNetworkRemind(fragmentActivity);
    }
    PopNetworkRemind remind = networkRemind;
    remind.retryCallback = new PopNetworkRemind.RetryCallback() {
      @Override
      public final void onRetry() {
        DrawingFragment.this.networkRemind.dismiss();
        DrawingFragment.this.generate(null);
      }

      @Override
      public final void onClose() {
      }
    };
    remind.showPopupWindow();
  }

  @Override
  public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
    if (z) {
      CommonUtils.hideSoftInput(binding.promptEdit);
    } else {
      binding.examplePanel.setVisibility(View.GONE);
      binding.historyList.setVisibility(View.VISIBLE);
      UserManage.picBornSinglePicCallback = this;
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    UserManage.picBornSinglePicCallback = this;
    if (DbMigrationHelper.daoSession == null) {
      DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
    }
    List<MellaZoDbDataEntity> loadAll = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.loadAll();
    // The history is replaced only when the table's record count differs from the list size, so
    // rows that changed while the count stayed the same are not reloaded here.
    if (loadAll.size() != historyAdapter.items.size()) {
      historyAdapter.replaceItems(loadAll);
      postRefresh();
    }
    Activity activity = this.fragmentActivity;
    if (activity.getCurrentFocus() != null &&
        activity.getCurrentFocus().getWindowToken() != null) {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
    }
    // The cost is chosen only while points is 0. A poster style (its name contains 海报, poster)
    // uses the user's poster points, and any other style or no style uses the default.
    if (points == 0) {
      VideoStyleEnum videoStyleEnum = UserManage.getPictureOldModel();
      if (videoStyleEnum == null) {
        points = UserManage.getAiDrawPerPoints();
      } else if (videoStyleEnum.videoStyleStr.contains("海报")) {
        points = UserManage.getUserBean().aiDrawHaiBaoPoints;
      } else {
        points = UserManage.getAiDrawPerPoints();
      }
    }
    updatePoints(this.points);
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // The prompt loses focus before the state is saved, which also runs its focus-change listener.
    binding.promptEdit.clearFocus();
  }

  /**
   * The gameplay the drawing screen was opened from (its JSON): kept for the picture sizes and same
   * ids, and its prompts fill the input. The uploaded address of a picked picture starts the
   * picture-to-picture request.
   */
  public final void handleResult(String detailJson) {
    if (detailJson.startsWith("http")) {
      startPicToPic(detailJson);
      return;
    }
    gamePlayDetail = json.JsonParser.fromJson(AiGamePlayDetailEntity.class, detailJson);
    if (gamePlayDetail != null && !TextUtils.isEmpty(gamePlayDetail.prompts)) {
      binding.promptEdit.setText(gamePlayDetail.prompts);
    }
    // A picture-to-picture gameplay brings the picture the user chose on its page.
    if (gamePlayDetail != null && !TextUtils.isEmpty(gamePlayDetail.choicePic)) {
      setPickedPicture(gamePlayDetail.choicePic);
    }
    hideLoading();
  }

  /** A picked example is applied as the example grid applies it. */
  public final void onExampleSelected(PictureExampleResultBean example) {
    fragmentActivity.runOnUiThread(new DispatchRunnable(exampleAdapter.callback, 12, example));
  }

  /** What the history list reports: likes and feedback on a result. */
  public static final class PictureLikeListener implements PictureAdapter.PictureActionListener {
    public final DrawingFragment owner;

    public PictureLikeListener(DrawingFragment owner) {
      this.owner = owner;
    }

    public final void onLikeChanged(boolean liked, int position, MellaZoDbDataEntity entity) {
      onFeedbackClick(liked, position, entity);
    }

    public final void onFeedbackClick(boolean z, int i, MellaZoDbDataEntity mellaZoDbDataEntity) {
      // Only results with a task id get feedback. A like sends feedback 1 at once; a dislike first
      // opens the feedback window, and FeedbackLikeCallback gets the record and position.
      if (!TextUtils.isEmpty(mellaZoDbDataEntity.getTaskId())) {
        if (z) {
          owner.getPresenter();
          BasePresenter.sendFeedback(1, mellaZoDbDataEntity.getTaskId(), "");
        } else {
          FeedbackLikeCallback feedbackLikeCallback = new FeedbackLikeCallback(this, mellaZoDbDataEntity, i);
          RemindDialogs.showFeedbackWindow(4, feedbackLikeCallback);
        }
      }
    }
  }

  /** What a tap on an example result does: it is applied to the prompt (DispatchRunnable 12). */
  public static final class ExampleClickCallback implements PictureResultAdapter.ResultClickCallback {
    public final DrawingFragment fragment;

    public ExampleClickCallback(DrawingFragment fragment) {
      this.fragment = fragment;
    }
  }

  /**
   * The style panel's listener. A style pick (also replayed by showEditPanel) sets the prompt
   * hint and the points a draw costs; the panel's confirm closes the edit panel.
   */
  public static final class StyleSelectListener implements AiBoxPicStyleConfigWidget.OnConfigViewDismissListener {
    public final DrawingFragment fragment;

    public StyleSelectListener(DrawingFragment fragment) {
      this.fragment = fragment;
    }

    public final void onStyleChanged(VideoStyleEnum videoStyleEnum) {
      // Poster styles (the name contains 海报, poster) get the poster hint and the user's poster
      // points; any other style gets the default hint and cost.
      int i;
      if (videoStyleEnum.videoStyleStr.contains("海报")) {
        fragment.binding.promptEdit.setHint(2131952181);
        i = UserManage.getUserBean().aiDrawHaiBaoPoints;
      } else {
        fragment.binding.promptEdit.setHint(2131952182);
        i = UserManage.getAiDrawPerPoints();
      }
      fragment.updatePoints(i);
    }

    public final void onConfirm() {
      fragment.hideEditPanel();
    }
  }

  /** A new row for the history (an illegal picture's record): showNewEntity. */
  public final void appendEntity(MellaZoDbDataEntity entity) {
    showNewEntity(entity);
  }

  /** Scrolls the history to its last row: postRefresh. */
  public final void refreshList() {
    postRefresh();
  }

  /** After a row is added: the history scrolls to it (postRefresh). */
  public final void updatePreviewState() {
    postRefresh();
  }

  /** The style or size of the collapsed style row was tapped: the edit panel opens (showEditPanel). */
  public final void refreshData() {
    showEditPanel();
  }
}
