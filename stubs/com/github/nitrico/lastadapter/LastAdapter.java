// Stand-in for LastAdapter (com.github.nitrico.lastadapter): a RecyclerView adapter that inflates each item's mapped
// data-binding layout and sets the item as the binding variable.
package com.github.nitrico.lastadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LastAdapter extends RecyclerView.Adapter<Holder<ViewDataBinding>> {
    private final List<?> list;
    private final int variable;
    private final Map<Class<?>, Type> map = new LinkedHashMap<>();
    private final List<Type> types = new ArrayList<>();

    // The list is only read here, while the library also listens to an ObservableList and notifies
    // itself on changes.
    public LastAdapter(List<?> list, int variable) {
        this.list = list;
        this.variable = variable;
    }

    public <B extends ViewDataBinding> LastAdapter map(Class<?> cls, Type<B> type) {
        map.put(cls, type);
        if (!types.contains(type)) types.add(type);
        return this;
    }

    public LastAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Type type = map.get(list.get(position).getClass());
        if (type == null) throw new IllegalStateException("no type mapped for " + list.get(position).getClass());
        return types.indexOf(type);
    }

    @Override
    public Holder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        final Type type = types.get(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), type.layout, parent, false);
        final Holder<ViewDataBinding> holder = new Holder<>(binding);
        if (type.onClick != null) binding.getRoot().setOnClickListener(v -> type.onClick.invoke(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder<ViewDataBinding> holder, int position) {
        holder.binding.setVariable(variable, list.get(position));
        holder.binding.executePendingBindings();
        Type type = types.get(holder.getItemViewType());
        if (type.onBind != null) type.onBind.invoke(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
