/*
 * Tests the rules the trailer code depends on: which AI answers get flagged, how frames are split
 * into audit batches, whether a refused audit stays refused, duration text, progress scaling and
 * turning picked media into materials. Tests that touch the static audit fields of TrailerManage
 * or the saved trailer set in UserManage reset or store that shared state first.
 */
package com.tormetra.libaitrailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.entities.trailer.AiTrailerPicUrlEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libselector.entity.LocalMedia;
import com.tormetra.libaitrailer.mgr.AiChatManager;
import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.tormetra.libaitrailer.mgr.FrameAuditCallback;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the trailer jobs rest on: AI answer screening, audit batches, durations, materials. */
@RunWith(RobolectricTestRunner.class)
public class TrailerRulesTest {

    @Test
    public void aiAnswerWithABannedPhraseIsFlaggedUnlessItIsLong() {
        AiChatManager manager = new AiChatManager();
        assertTrue(manager.isOutOfLine("抱歉，这个内容不符合道德规范"));
        assertFalse(manager.isOutOfLine("欢迎来到山间小镇"));
        // The text grows 5 characters per append from 3, so it stops at 203 characters, just over
        // 200, and the banned phrase at its start no longer counts.
        StringBuilder longText = new StringBuilder("不道德");
        while (longText.length() <= 200) {
            longText.append("的山野故事");
        }
        assertFalse(manager.isOutOfLine(longText.toString()));
    }

    @Test
    public void framesAreAuditedInBatchesOfTwenty() {
        List<AiTrailerPicUrlEntity> frames = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            AiTrailerPicUrlEntity frame = new AiTrailerPicUrlEntity();
            frame.url = "https://media.example/f" + i + ".jpg";
            frames.add(frame);
        }
        // The audit offset and batch list are static and shared between runs, so they are cleared
        // before splitting to stop leftovers from another test shifting the batches.
        TrailerManage.auditOffset = 0;
        TrailerManage.auditBatches = new ArrayList<>();
        // 45 frames split as 20 + 20 + 5; the last batch keeps the remainder instead of being
        // padded.
        List<List<AiTrailerPicUrlEntity>> batches = TrailerManage.splitIntoBatches(frames);
        assertEquals(3, batches.size());
        assertEquals(20, batches.get(0).size());
        assertEquals(20, batches.get(1).size());
        assertEquals(5, batches.get(2).size());
    }

    @Test
    public void aVideoWithARefusedFrameInAnEarlierBatchStaysRefused() {
        AiTrailerSelectEntity video = new AiTrailerSelectEntity();
        video.id = "7";
        video.trailerType = AiTrailerSelectEntity.TYPE_VIDEO;
        List<AiTrailerSelectEntity> selectList = new ArrayList<>();
        selectList.add(video);
        com.prilabex.baselib.entities.trailer.LastTrailerSetEntity set = new com.prilabex.baselib.entities.trailer.LastTrailerSetEntity();
        set.setTrailerSelectList(selectList);
        // The set holding the select list is saved before the callbacks run, so both callbacks
        // work against the same stored set.
        UserManage.saveLastTrailerSet(set);
        ArrayList<AiTrailerPicUrlEntity> results = new ArrayList<>();
        // The first batch reports a refused frame and the second reports that every frame passed;
        // the video's allPass must stay false after the later passing batch.
        new FrameAuditCallback(results, selectList, 0, new ArrayList<>(), set).onSuccess(
                "{\"code\":1,\"msg\":\"\",\"result\":{\"allPass\":false,\"auditList\":[{\"url\":\"a\",\"isPass\":false}]}}");
        new FrameAuditCallback(results, selectList, 0, new ArrayList<>(), set).onSuccess(
                "{\"code\":1,\"msg\":\"\",\"result\":{\"allPass\":true,\"auditList\":[{\"url\":\"b\",\"isPass\":true}]}}");
        assertFalse(selectList.get(0).getFrameCheckUrlEntity().allPass);
    }

    @Test
    public void durationsReadAsMinutesAndSeconds() {
        // 125 seconds is 2 × 60 + 5, and the seconds are padded to two digits; under a minute only
        // the seconds appear.
        assertEquals("2分05秒", PopUploadMaterial.formatDuration(125));
        assertEquals("45秒", PopUploadMaterial.formatDuration(45));
    }

    @Test
    public void progressIsScaledByTheProgressUnit() {
        // Both pairs, 2.5 to 25 and 100 to 1000, show a factor of 10 and a parsed decimal string
        // giving an int.
        assertEquals(25, TrailerManage.multiplyByRate("2.5"));
        assertEquals(1000, TrailerManage.multiplyByRate("100"));
    }

    @Test
    public void pickedVideosBecomeVideoMaterialsAndOtherFilesAreSkipped() {
        LocalMedia video = new LocalMedia();
        video.id = 7;
        video.mimeType = "video/mp4";
        video.path = "file:///sdcard/clip.mp4";
        video.duration = 4200;
        LocalMedia audio = new LocalMedia();
        audio.id = 8;
        audio.mimeType = "audio/mpeg";
        audio.path = "file:///sdcard/song.mp3";
        ArrayList<LocalMedia> picks = new ArrayList<>();
        picks.add(video);
        picks.add(audio);
        // The audio pick is dropped, so only the mp4 becomes a material.
        ArrayList<AiTrailerSelectEntity> materials = AiTrailerManager.toTrailerEntities(1, picks);
        assertEquals(1, materials.size());
        assertEquals(AiTrailerSelectEntity.TYPE_VIDEO, materials.get(0).trailerType);
        // The numeric media id becomes a string id.
        assertEquals("7", materials.get(0).id);
        assertEquals("/sdcard/clip.mp4", materials.get(0).videoFilePath);
        assertEquals(4200, materials.get(0).videoDuration);
    }
}
