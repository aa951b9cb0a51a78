/*
 * Implements dagger.internal.Factory for QuestionResponseMapper. Each get() returns a freshly
 * built mapper with no arguments, and getInstance() returns the single factory, created on first
 * use.
 */
package com.lanrivo.v4.models.cico;

public final class CicoSummaryModelProvider implements dagger.internal.Factory<QuestionResponseMapper> {
  private static final class InstanceHolder {
    private static final CicoSummaryModelProvider INSTANCE = new CicoSummaryModelProvider();
  }

  public static CicoSummaryModelProvider getInstance() {
    return CicoSummaryModelProvider.InstanceHolder.INSTANCE;
  }

  public static QuestionResponseMapper create() {
    return new QuestionResponseMapper();
  }

  @Override
  public QuestionResponseMapper get() {
    return create();
  }
}
