package androidx.databinding;

/**
 * The mapper that the data binding compiler generates for an app: DataBindingUtil looks up every
 * binding through it. It holds the app's mapper, which brings in the SDK's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.taldavo.android.member.DataBinderMapperImpl());
    }
}
