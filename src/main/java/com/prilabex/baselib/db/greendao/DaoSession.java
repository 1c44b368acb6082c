/*
 * Builds, for one session, a DAO object per entity type and registers each one under its entity
 * class. The constructor takes the DaoConfig templates that DaoMaster registered and clones each,
 * so this session gets its own identity scope. It then constructs the DAOs from those clones, each
 * with a reference back to the session. registerDao lets the session's generic methods find a DAO
 * from an entity's class. Sessions come from DaoMaster.newSession, which passes in its shared
 * config map.
 */
package com.prilabex.baselib.db.greendao;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.AiMusicTaskEntity;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aiimgvideo.MellaZoCDNEntity;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.entities.aippt.AiPPTResourceEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Public final handles, set once in the constructor. The DAOs all share this session's
     * database, and each has the identity scope of its own cloned config.
     */
    public final AiMusicListEntityDao musicListEntityDao;
    public final MellaZoDbDataEntityDao mellaZoDbDataEntityDao;
    public final BgmVoiceEntityDao bgmVoiceDao;
    public final CropImageEntityDao cropImageEntityDao;
    public final TaskEntityDao taskEntityDao;
    public final MellaZoCDNEntityDao mellaZoCDNEntityDao;
    public final ZaltaRelRecordEntityDao zaltaRelRecordDao;
    public final SyroLinDbEntityDao syroLinDbEntityDao;
    public final AiPPTResourceEntityDao aiPPTResourceDao;
    public final TrailerTaskEntityDao trailerTaskDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Stores the database that every DAO built below will use.
        super(db);

        // Cloning leaves the master's template untouched, so the identity scope set up next
        // belongs to this session alone. If a DAO class is missing from daoConfigMap, get returns
        // null and the clone call throws a NullPointerException.
        DaoConfig aiMusicListEntityDaoConfig = daoConfigMap.get(AiMusicListEntityDao.class).clone();
        // With IdentityScopeType.None no cache is built, and each load creates a new entity
        // object.
        aiMusicListEntityDaoConfig.initIdentityScope(type);
        DaoConfig aiMusicTaskEntityDaoConfig = daoConfigMap.get(AiMusicTaskEntityDao.class).clone();
        aiMusicTaskEntityDaoConfig.initIdentityScope(type);
        DaoConfig mellaZoDbDataEntityDaoConfig = daoConfigMap.get(MellaZoDbDataEntityDao.class).clone();
        mellaZoDbDataEntityDaoConfig.initIdentityScope(type);
        DaoConfig bgmVoiceEntityDaoConfig = daoConfigMap.get(BgmVoiceEntityDao.class).clone();
        bgmVoiceEntityDaoConfig.initIdentityScope(type);
        DaoConfig cropImageEntityDaoConfig = daoConfigMap.get(CropImageEntityDao.class).clone();
        cropImageEntityDaoConfig.initIdentityScope(type);
        DaoConfig taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);
        DaoConfig mellaZoCDNEntityDaoConfig = daoConfigMap.get(MellaZoCDNEntityDao.class).clone();
        mellaZoCDNEntityDaoConfig.initIdentityScope(type);
        DaoConfig zaltaRelRecordEntityDaoConfig = daoConfigMap.get(ZaltaRelRecordEntityDao.class).clone();
        zaltaRelRecordEntityDaoConfig.initIdentityScope(type);
        DaoConfig syroLinDbEntityDaoConfig = daoConfigMap.get(SyroLinDbEntityDao.class).clone();
        syroLinDbEntityDaoConfig.initIdentityScope(type);
        DaoConfig aiPPTResourceEntityDaoConfig = daoConfigMap.get(AiPPTResourceEntityDao.class).clone();
        aiPPTResourceEntityDaoConfig.initIdentityScope(type);
        DaoConfig trailerTaskEntityDaoConfig = daoConfigMap.get(TrailerTaskEntityDao.class).clone();
        trailerTaskEntityDaoConfig.initIdentityScope(type);

        musicListEntityDao = new AiMusicListEntityDao(aiMusicListEntityDaoConfig, this);
        // Held only in a local variable, so code reaches this DAO through the session's lookup by
        // entity class instead of through a field.
        AiMusicTaskEntityDao aiMusicTaskDao = new AiMusicTaskEntityDao(aiMusicTaskEntityDaoConfig, this);
        mellaZoDbDataEntityDao = new MellaZoDbDataEntityDao(mellaZoDbDataEntityDaoConfig, this);
        bgmVoiceDao = new BgmVoiceEntityDao(bgmVoiceEntityDaoConfig, this);
        cropImageEntityDao = new CropImageEntityDao(cropImageEntityDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        mellaZoCDNEntityDao = new MellaZoCDNEntityDao(mellaZoCDNEntityDaoConfig, this);
        zaltaRelRecordDao = new ZaltaRelRecordEntityDao(zaltaRelRecordEntityDaoConfig, this);
        syroLinDbEntityDao = new SyroLinDbEntityDao(syroLinDbEntityDaoConfig, this);
        aiPPTResourceDao = new AiPPTResourceEntityDao(aiPPTResourceEntityDaoConfig, this);
        trailerTaskDao = new TrailerTaskEntityDao(trailerTaskEntityDaoConfig, this);

        // Maps each entity class to its DAO, so session-wide calls such as insert(entity) or
        // load(AiMusicListEntity.class, key) reach the right DAO. An entity class not registered
        // here makes those calls throw.
        registerDao(AiMusicListEntity.class, musicListEntityDao);
        registerDao(AiMusicTaskEntity.class, aiMusicTaskDao);
        registerDao(MellaZoDbDataEntity.class, mellaZoDbDataEntityDao);
        registerDao(BgmVoiceEntity.class, bgmVoiceDao);
        registerDao(CropImageEntity.class, cropImageEntityDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(MellaZoCDNEntity.class, mellaZoCDNEntityDao);
        registerDao(ZaltaRelRecordEntity.class, zaltaRelRecordDao);
        registerDao(SyroLinDbEntity.class, syroLinDbEntityDao);
        registerDao(AiPPTResourceEntity.class, aiPPTResourceDao);
        registerDao(TrailerTaskEntity.class, trailerTaskDao);
    }

}
