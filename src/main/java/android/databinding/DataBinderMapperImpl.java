package android.databinding;

/**
 * Data binding's generated entry point, which DataBindingUtil instantiates: it hands on to the
 * app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dordefen.carlife.DataBinderMapperImpl());
    }
}
