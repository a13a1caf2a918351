/*
 * Gson type token for List<String>, used by AttentionDao.syncAttentions to encode mobile
 * summaries.
 */
package so.putao.community.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SaveMobileSummaryType extends TypeToken<List<String>> {
    final AttentionDao attentionDao;

    SaveMobileSummaryType(AttentionDao attentionDao) {
        this.attentionDao = attentionDao;
    }
}
