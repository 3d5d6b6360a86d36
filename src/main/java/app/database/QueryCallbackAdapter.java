/*
 * Wraps a listener around a query: on data it registers a z_2 on the query and then forwards the
 * snapshot, while errors are only forwarded.
 */
package app.database;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QueryParams;

import java.util.Map;

import o6.c;
import o6.k;
import o6.m_2;

import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;

import t6.h_2;
import t6.z_2;

import x6.d_2;

public final class QueryCallbackAdapter implements m_2 {
    public final Object source;
    public final Object target;

    public QueryCallbackAdapter(String str, Map map) {
        this.source = str;
        this.target = map;
    }

    /**
     * The target must be a k and the source an m_2, or the casts throw ClassCastException.
     */
    @Override // o6.m_2
    public void a(c dataSnapshot) {
        k queryImpl = (k) this.target;
        h_2 path = queryImpl.b;
        QueryParams queryParams = queryImpl.c;
        d_2 ValueEventListenerImpl = new d_2(path, queryParams);
        Repo repo = queryImpl.a;
        // The d_2 is keyed by the query's path and params, and f receives it before the wrapped
        // listener sees the snapshot.
        queryImpl.f(new z_2(repo, this, ValueEventListenerImpl));
        ((m_2) this.source).a(dataSnapshot);
    }

    @Override // o6.m_2
    public void b(o6.d_2 databaseError) {
        ((m_2) this.source).b(databaseError);
    }

    public QueryCallbackAdapter(k kVar, ChatTabView.ChatValueListener eVar) {
        this.target = kVar;
        this.source = eVar;
    }
}
