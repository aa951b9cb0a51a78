package com.lanrivo.v4.models.cico;

/**
 * Unlike the stateless providers, this one holds an upstream provider and has no singleton holder.
 */
public final class CicoDetailsModelProvider implements h.b.e_2<CheckInResponseMapper> {
  private final j.a.a_2<CheckInFieldsModelsAdapter> provider;

  public CicoDetailsModelProvider(j.a.a_2<CheckInFieldsModelsAdapter> provider) {
    this.provider = provider;
  }

  public static CicoDetailsModelProvider create(j.a.a_2<CheckInFieldsModelsAdapter> provider) {
    return new CicoDetailsModelProvider(provider);
  }

  public static CheckInResponseMapper createDetails(CheckInFieldsModelsAdapter provider) {
    return new CheckInResponseMapper(provider);
  }

  @Override
  public CheckInResponseMapper get() {
    // Asks the upstream provider on every call, so the adapter's sharing follows that provider.
    return createDetails(provider.get());
  }
}
