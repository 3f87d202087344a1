/*
 * Adds an estimated visit cost to each provider row on top of the base list fragment. The cost
 * handler is created in onActivityCreated; rows ask it for a cost state through
 * handleVisitCostView, and the host pushes results back through updateVisitCost, which stores the
 * cost and redraws the list.
 */
package com.taldavo.android.member.activity.providers;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.provider.info.EstimatedVisitCost;
import com.taldavo.android.member.util.Utils;

/**
 * This class handles common providers with estimated costs features
 */
public abstract class ProviderWithEstimatedCostListFragment extends ProviderListFragment implements ShowPracticeProvidersActivity.EstimatedCostListener {

	/**
	 * Null until onActivityCreated, so handleVisitCostView and updateVisitCost need that to have
	 * run first.
	 */
	private EstimatedVisitCostHandler estimatedVisitCostHandler;

	/**
	 * Clear data held in estimated cost handler
	 */
	protected void clearHandler() {
		// The null check lets clearHandler be called before the handler exists.
		if (estimatedVisitCostHandler != null) {
			estimatedVisitCostHandler.clear();
		}
	}

	public EstimatedVisitCostHandler getEstimatedVisitCostHandler() {
		return estimatedVisitCostHandler;
	}

	/**
	 * Handles the updates to the estimated visit cost on the provider list item
	 */
	public void handleVisitCostView(final Practice practice, final ProviderViewHolder holder, final Identity id, final int position, boolean newPractice) {
		// The cost is looked up by encrypted provider id and row position, with newPractice passed
		// on to the handler.
		final EstimatedVisitCostHandler.VisitCost visitCost = estimatedVisitCostHandler.getEstimatedCost(id.getEncryptedId(), position, newPractice);

		// Practices may hide visit cost estimates; treat those as zero cost.
		if (practice.isHideProviderVisitCostEstimate()) {
			// The override comes before the switch, so such practices always take the ZERO_COST
			// branch.
			visitCost.setState(EstimatedVisitCostHandler.EstimatedCostState.ZERO_COST);
		}

		switch (visitCost.getState()) {
			// While the cost loads only the spinner shows; the other views are INVISIBLE rather
			// than GONE, so the row height stays the same.
			case DOWNLOADING:
				holder.visitCostProgressBar.setVisibility(View.VISIBLE);
				holder.visitCostLayout.setVisibility(View.INVISIBLE);
				holder.visitCopayText.setVisibility(View.INVISIBLE);
				holder.visitCost.setVisibility(View.INVISIBLE);
				break;
			case DOWNLOAD_COMPLETE:
				holder.visitCostProgressBar.setVisibility(View.INVISIBLE);
				holder.visitCostLayout.setVisibility(View.VISIBLE);
				holder.visitCopayText.setVisibility(View.VISIBLE);
				holder.visitCost.setVisibility(View.VISIBLE);
				// The cost text is built by Utils from the practice's insurance flag and the
				// downloaded cost.
				String costText = Utils.getVisitCostText(getContext(), practice.isAcceptInsuranceEnabled(), visitCost.getCost());
				holder.visitCost.setText(costText);
				break;
			case ERROR:
				holder.visitCostProgressBar.setVisibility(View.INVISIBLE);
				holder.visitCostLayout.setVisibility(View.VISIBLE);
				holder.visitCopayText.setVisibility(View.VISIBLE);
				holder.visitCost.setVisibility(View.VISIBLE);

				// On error a "see details" text takes the place of an amount.
				holder.visitCost.setText(getString(R.string.provider_cost_see_details));
				break;
			case ZERO_COST:
				holder.visitCostProgressBar.setVisibility(View.INVISIBLE);
				holder.visitCostLayout.setVisibility(View.VISIBLE);
				// For zero cost the container stays visible but the copay and cost texts are GONE.
				holder.visitCopayText.setVisibility(View.GONE);
				holder.visitCost.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener passed in is the host captured in onAttach, which runs before
		// onActivityCreated.
		estimatedVisitCostHandler = new EstimatedVisitCostHandler(listener, this);
	}

	/**
	 * Updates the provider and their estimated visit cost in the provider list items.
	 */
	@Override
	public void updateVisitCost(final EstimatedVisitCost estimatedCost, final String providerId, final int position) {
		// The cost is stored before notifyDataSetChanged, so the redrawn rows read the new state.
		getEstimatedVisitCostHandler().setEstimatedCost(estimatedCost, providerId, position);

		final BaseAdapter baseAdapter = (BaseAdapter) getListAdapter();

		if (baseAdapter != null) {
			baseAdapter.notifyDataSetChanged();
		}
	}
}
