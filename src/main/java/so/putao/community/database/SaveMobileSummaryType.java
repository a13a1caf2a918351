package so.putao.community.database;

import com.b.b.d.g;

import java.util.List;

/**
 * Subclass of g over List<String>; AttentionDao passes its getType() when writing the
 * mobile_summarys column.
 */
class SaveMobileSummaryType extends g<List<String>> {
    final AttentionDao attentionDao;

    SaveMobileSummaryType(AttentionDao attentionDao) {
        this.attentionDao = attentionDao;
    }
}
