// androidx.databinding.DataBinderMapperImpl as the data-binding compiler generates it in the app's
// build (not run here): merges the app's mappers, which bring in the adapters library's.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.Ralmemex.hyt.AppDataBinderMapper());
        addMapper(new app.binding.mapper.AppDataBinderMapper());
    }
}
