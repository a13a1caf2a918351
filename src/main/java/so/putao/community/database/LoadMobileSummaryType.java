/*
 * Gson type token for List<String>, used by AttentionDao.getAll to decode stored mobile summaries.
 */
package so.putao.community.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LoadMobileSummaryType extends TypeToken<List<String>> {
    final AttentionDao attentionDao;

    LoadMobileSummaryType(AttentionDao attentionDao) {
        this.attentionDao = attentionDao;
    }
}
