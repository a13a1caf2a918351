/*
 * Persists relations in the background: each RelationInfo is saved under its mobileId as a string
 * key, then both SNS info maps go to the contact store, and the session's savingRelations flag is
 * cleared last.
 */
package so.putao.community;

import java.util.Map;
import java.util.Set;

import so.putao.community.http.bean.RelationInfo;

class RelationSaveRunnable implements Runnable {
    final UserSession manager;
    final Map firstSet;
    final Map secondSet;
    final Map relations;
    /**
     * Argument order differs from field order: the first map holds the relations, the second and
     * third the SNS info sets.
     */
    RelationSaveRunnable(UserSession userSession, Map map, Map map2, Map map3) {
        this.manager = userSession;
        this.relations = map;
        this.firstSet = map2;
        this.secondSet = map3;
    }

    @Override
    public void run() {
        for (String key : (Set<String>) relations.keySet()) {
            RelationInfo info = (RelationInfo) relations.get(key);
            CommunityHelper.getDatabaseHelper().getSnsDao().saveRelation(info.mobileId + "", info);
        }
        CommunityHelper.getDatabaseHelper().getContactDao().updateSnsListInfos(firstSet);
        CommunityHelper.getDatabaseHelper().getContactDao().updateSnsListInfos(secondSet);
        manager.savingRelations = false;
    }
}
