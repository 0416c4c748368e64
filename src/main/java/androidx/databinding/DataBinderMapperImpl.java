package androidx.databinding;

/** The class the data binding compiler generates in every app; DataBindingUtil instantiates it by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.velrefen.DataBinderMapperImpl());
  }
}
