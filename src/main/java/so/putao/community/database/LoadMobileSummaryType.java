package so.putao.community.database;

import com.b.b.d.g;

import java.util.List;

/**
 * Subclass of g over List<String>; AttentionDao passes its getType() when reading the
 * mobile_summarys column.
 */
class LoadMobileSummaryType extends g<List<String>> {
    final AttentionDao attentionDao;

    LoadMobileSummaryType(AttentionDao attentionDao) {
        this.attentionDao = attentionDao;
    }
}
