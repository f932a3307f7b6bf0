/*
 * Drives ForumTransport against an RPC server object that setUp starts fresh for each test and
 * tearDown stops, so no data carries over between tests. The helpers fill in only the fields a
 * call needs and return what the server assigns. The tests cover accounts, forums, threads and
 * posts with their sorting, paging and votes, and check that non-zero server return codes surface
 * as the matching ForumException subclasses.
 */
package com.galmera.rpc.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.config.SuperForumConfig;
import com.galmera.rpc.forum.exception.ForumException;
import com.galmera.rpc.forum.exception.IMEIBindException;
import com.galmera.rpc.forum.exception.PasswordNotMatchException;
import com.galmera.rpc.forum.exception.UserAlreadyExistException;
import com.galmera.rpc.forum.exception.UserNotExistException;
import com.galmera.rpc.forum.model.Forum;
import com.galmera.rpc.forum.model.ForumThread;
import com.galmera.rpc.forum.model.Post;
import com.galmera.rpc.forum.model.User;
import com.galmera.rpc.standin.StandInRpcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class ForumTransportTest {

	private StandInRpcServer _server;
	private SuperForumConfig _config;
	private ForumTransport _forum;

	@Before
	public void setUp() throws Exception {
		_server = new StandInRpcServer(0, new Properties());
		_server.start();
		_config = new SuperForumConfig();
		_config.setBaseUrl(_server.getBaseUrl());
		// The transport keeps this config object: the setUserID and setPassword calls made later
		// in a test change the credentials it sends.
		_forum = new ForumTransport(_config);
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	private User register(String name, String password, String imei) throws ForumException {
		User user = new User();
		user._userName = name;
		user._password = password;
		user._imei = imei;
		return _forum.registerUser(user);
	}

	private ForumThread thread(long forumId, String name) throws ForumException {
		ForumThread thread = new ForumThread();
		thread._forumID = forumId;
		thread._threadName = name;
		thread._id = _forum.createThread(thread);
		return thread;
	}

	private long post(long threadId, String author, String content) throws ForumException {
		Post post = new Post();
		post._threadID = threadId;
		post._author = author;
		post._content = content;
		return _forum.createPost(post);
	}

	/**
	 * Reduces results to names, as contents does for posts, so a whole order is checked by one
	 * assertEquals.
	 */
	private static List<String> threadNames(List<ForumThread> threads) {
		List<String> names = new ArrayList<String>();
		for (ForumThread thread : threads) {
			names.add(thread._threadName);
		}
		return names;
	}

	private static List<String> contents(List<Post> posts) {
		List<String> contents = new ArrayList<String>();
		for (Post post : posts) {
			contents.add(post._content);
		}
		return contents;
	}

	@Test
	public void accountRegistersLogsInAndUpdatesItsProfileAndPassword() throws Exception {
		assertTrue(_forum.isUsernameAvailable("ann@mail.example"));
		User ann = register("ann@mail.example", "secret", "111");
		// The returned user carries what the server filled in: a positive id, level "1" and a
		// UserRole whose name equals _role.
		assertTrue(ann._id > 0);
		assertEquals("1", ann._level);
		assertEquals(ann._role, ann._userRole.getRoleName());
		assertFalse(_forum.isUsernameAvailable("ann@mail.example"));
		assertEquals(ann._id, _forum.login("ann@mail.example", "secret")._id);

		ann._isUserNameAsEmail = true;
		// With no credentials in the config the update returns false instead of throwing; it
		// succeeds once user name and password are set.
		assertFalse(_forum.updateProfile(ann));
		_config.setUserID("ann@mail.example");
		_config.setPassword("secret");
		assertTrue(_forum.updateProfile(ann));
		assertTrue(_forum.getProfile("ann@mail.example")._isUserNameAsEmail);

		assertTrue(_forum.changePassword("better"));
		// The first change succeeds and the second returns false, leaving "better" as the
		// password, as the login below shows.
		assertFalse(_forum.changePassword("best"));
		assertEquals(ann._id, _forum.login("ann@mail.example", "better")._id);
	}

	@Test
	public void forumsAreFoundByIdAndByName() throws Exception {
		Forum forum = new Forum();
		forum._name = "Tips";
		long id = _forum.createForum(forum);
		assertEquals("Tips", _forum.getForumByID(id)._name);
		assertEquals(id, _forum.getForumByName("Tips")._id);
	}

	@Test
	public void threadsAreSearchedSortedAndPaged() throws Exception {
		Forum forum = new Forum();
		forum._name = "Tips";
		long forumId = _forum.createForum(forum);
		ForumThread sorting = thread(forumId, "Sorting tips");
		thread(forumId, "Batch uninstall");
		ForumThread filters = thread(forumId, "Filter tips");
		post(filters._id, "ann", "one");
		post(filters._id, "ann", "two");
		post(sorting._id, "ann", "three");

		// Unsorted, threads come newest first: they were made in the order Sorting, Batch, Filter.
		assertEquals(Arrays.asList("Filter tips", "Batch uninstall", "Sorting tips"),
				threadNames(_forum.getThreadsInForum(forumId, 0, 10)));
		// The two numbers are page index and page size: page 0 of size 2 holds the two oldest
		// threads, page 1 only the third.
		assertEquals(Arrays.asList("Sorting tips", "Batch uninstall"),
				threadNames(_forum.getThreadsInForum("Tips", 0, 2, SortConstants.SORT_BY_DATE_ASC)));
		assertEquals(Arrays.asList("Filter tips"),
				threadNames(_forum.getThreadsInForum("Tips", 1, 2, SortConstants.SORT_BY_DATE_ASC)));
		// By post count, highest first: Filter has 2 posts, Sorting 1, Batch 0.
		assertEquals(Arrays.asList("Filter tips", "Sorting tips", "Batch uninstall"), threadNames(
				_forum.getThreadsInForum(forumId, 0, 10, SortConstants.SORT_THREAD_POST_NUMBER_DESC)));
		// Only names containing "tips" match, so Batch is left out; newest first puts Filter
		// before Sorting.
		assertEquals(Arrays.asList("Filter tips", "Sorting tips"), threadNames(
				_forum.searchThreadInForum("tips", null, 0, 10, SortConstants.SORT_BY_DATE_DESC, forumId)));
	}

	@Test
	public void postsAreListedVotedAndRecent() throws Exception {
		Forum forum = new Forum();
		forum._name = "Tips";
		ForumThread thread = thread(_forum.createForum(forum), "Sorting tips");
		long first = post(thread._id, "ann", "Sort by size");
		long second = post(thread._id, "bob", "Sort by date");
		post(thread._id, "ann", "Sort by name");

		// Posts in a thread also come newest first; page size 2 drops the oldest, "Sort by size".
		assertEquals(Arrays.asList("Sort by name", "Sort by date"), contents(_forum.getPostsInThread(thread._id, 0, 2)));
		// All three contents contain "by", so only the ascending date order and page size decide
		// the result.
		assertEquals(Arrays.asList("Sort by size", "Sort by date"),
				contents(_forum.searchPostsInThread("by", thread._id, 0, 2, SortConstants.SORT_BY_DATE_ASC)));

		_forum.supportPost(first);
		_forum.supportPost(first);
		_forum.againestPost(first);
		Post voted = _forum.getPosts(Arrays.asList(first)).get(0);
		// Each supportPost or againestPost call adds one vote.
		assertEquals(2, voted._support);
		assertEquals(1, voted._against);

		// Recent posts across all threads, newest first; for bob only his single post, the second
		// one made, comes back.
		assertEquals(Arrays.asList("Sort by name", "Sort by date"), contents(_forum.getRecentPosts(2)));
		register("bob", "pw", null);
		assertEquals(Arrays.asList("Sort by date"), contents(_forum.getRecentPostsOfUser("bob", 5)));
		assertEquals(second, _forum.getPosts(Arrays.asList(second)).get(0)._id);
	}

	@Test
	public void cacheIsCleaned() throws Exception {
		// Only checks that cleanCache returns without throwing.
		_forum.cleanCache();
	}

	@Test
	public void serverCodesBecomeForumExceptions() throws Exception {
		register("ann", "secret", "111");
		try {
			_forum.login("ann", "wrong");
			fail();
		} catch (PasswordNotMatchException expected) {
		}
		try {
			_forum.login("nobody", "secret");
			fail();
		} catch (UserNotExistException expected) {
		}
		try {
			register("ann", "other", "222");
			fail();
		} catch (UserAlreadyExistException expected) {
			assertTrue(expected.getMessage().contains("ann"));
		}
		try {
			// IMEI 111 is already bound to ann, so a second account on it fails and the exception
			// names ann.
			register("bob", "pw", "111");
			fail();
		} catch (IMEIBindException expected) {
			assertEquals("ann", expected._bindUserName);
		}
		try {
			// An unknown forum id or name gives a plain ForumException with the bad-request code
			// from RpcResponse.
			_forum.getForumByID(99);
			fail();
		} catch (ForumException expected) {
			assertEquals(RpcResponse.RESPONSE_ERROR_BAD_REQUEST, expected.getReturnCode());
		}
		try {
			_forum.getThreadsInForum("Nowhere", 0, 10);
			fail();
		} catch (ForumException expected) {
			assertEquals(RpcResponse.RESPONSE_ERROR_BAD_REQUEST, expected.getReturnCode());
		}
	}
}
