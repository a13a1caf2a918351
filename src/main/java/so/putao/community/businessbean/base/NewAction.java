/*
 * Serializable base for list item types whose createView builds a row view; the default returns
 * null until a subclass overrides it.
 */
package so.putao.community.businessbean.base;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 支持多条目类型ListView的ItemType对象接口类型
 */
public class NewAction implements Serializable {
    private static final long serialVersionUID = 1L;

    // ListView中UI展示的定制化业务方法,要有默认实现,实现唯一性和单数据定制原则,作为额外参数,可加别的参数
    public View createView(Context ctx, View view) {
        return null;
    }
}
